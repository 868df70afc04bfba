package server;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the state of the
 * help-poor area, got with {@code state.part(HelppoorState.class)}: each user's help-poor cart,
 * apart from the goods cart but kept the same way ({@link Carts}). The goods are the catalogue's
 * products flagged "helppoor"; the orders are {@link Orders} of kind "helppoor".
 */
public final class HelppoorState {

    public final Carts carts;

    HelppoorState(State state) {
        carts = new Carts(state);
    }
}
