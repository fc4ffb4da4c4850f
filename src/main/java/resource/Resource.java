package resource;

/** A decoded resource holding a T. */
public interface Resource<T> {
}
