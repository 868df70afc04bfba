package com.qualevo.myapplication.interfaces;

/**
 * <Pre>
 *     POJO(plain ordinary java object)对象实现此接口,可直接通过PickerView显示
 *     Entity implements IPickerViewData, then we can use 'pickerview' show data.
 * </Pre>
 */

public interface IPickerViewData {

    String getPickerViewText();
}
