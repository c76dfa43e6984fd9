package androidx.databinding;

/**
 * The app's mapper, in the form the data-binding compiler generates: DataBindingUtil asks it for
 * the binding of a layout, and it hands the question on to the mappers of the modules that have
 * data-binding layouts (the base module, which names its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenrofen.base.DataBinderMapperImpl());
  }
}
