// Stand-in: the use cases a feature still needs.
package unnamed;

public class MissingUseCase {
    public final String required;
    public final Feature feature;

    public MissingUseCase(String required, Feature feature) {
        this.required = required;
        this.feature = feature;
    }
}
