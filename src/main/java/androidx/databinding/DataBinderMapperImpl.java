package androidx.databinding;

/** The app's binding mapper that DataBindingUtil looks up: every module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galmetra.bwguesssong.DataBinderMapperImpl());
        addMapper(new com.daldania.common.DataBinderMapperImpl());
    }
}
