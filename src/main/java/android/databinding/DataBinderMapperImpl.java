package android.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the app's own mapper, which knows the bound layouts
 * of the patient app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prilerix.patient.binding.PatientDataBinderMapper());
    }
}
