package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it joins the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new no.talrebex.jalritia.DataBinderMapperImpl());
  }
}
