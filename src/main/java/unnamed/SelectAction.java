package unnamed;

// A list row's click: hands the row's key to the provider (e.g. picks a currency).
public final class SelectAction implements Producer {
    public final String key;
    public final Invokable provider;

    public SelectAction(String key, Invokable provider) {
        this.key = key;
        this.provider = provider;
    }

    @Override
    public Object create() {
        // The key is fixed at construction, so each row's action always hands over its own key.
        return provider.invoke(key);
    }
}
