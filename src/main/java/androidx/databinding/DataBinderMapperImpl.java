package androidx.databinding;

/** Kept generated code: the app-level mapper that DataBindingUtil looks up, adding each module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.daldania.basecommon.DataBinderMapperImpl());
        addMapper(new com.daldania.ad.DataBinderMapperImpl());
        addMapper(new com.daldania.victory.DataBinderMapperImpl());
        addMapper(new com.galmetra.bwguesssong.DataBinderMapperImpl());
    }
}
