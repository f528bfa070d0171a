package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally generated): the app's mapper, which brings in ui's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torbelor.read.saxoread.DataBinderMapperImpl());
    addMapper(new com.torbelor.read.ui.DataBinderMapperImpl());
  }
}
