/*
 * Plain data holder for one Codigoplacas record, used through the GenericModel interface. It holds
 * one int key, four more int ids, a status int, two strings and four java.util.Date values.
 * Setters store values unchanged. Getters return them the same way, except that the two String
 * getters turn null into "".
 */
import syveto.core.GenericModel;

public class Codigoplacas implements GenericModel{

    private int idcodigo;
    private String folio;
    private int estatus;
    private int idmotivo;
    private int idunidad;
    private int idtipounidad;
    private int idpersonal;
    /**
     * The date and the time for fechaalta/horaalta, and for fechamod/horamod below, are kept in
     * separate Date fields, and nothing in this class keeps each pair in step.
     */
    private java.util.Date fechaalta;
    private java.util.Date horaalta;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    private String observaciones;

    public Codigoplacas() {}

    /**
     * Only idcodigo is set here. The other ints stay 0, and the strings and dates stay null until
     * their setters run.
     */
    public Codigoplacas(int idcodigo) {

        this();
        this.idcodigo = idcodigo;
    }

    public void setIdcodigo(int idcodigo) {
        this.idcodigo = idcodigo;
    }
    public void setFolio(String folio) {
        this.folio = folio;
    }
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setFechaalta(java.util.Date fechaalta) {
        this.fechaalta = fechaalta;
    }
    public void setHoraalta(java.util.Date horaalta) {
        this.horaalta = horaalta;
    }
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }
    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getIdcodigo() {
        return idcodigo;
    }

    /**
     * Returns "" while folio is unset, so callers can call String methods on the result without a
     * null check.
     */
    public String getFolio() {
        if (folio == null) {
            return "";
        }
        return folio;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * The Date getters have no null guard. They return null until set, and otherwise the same Date
     * object that was stored.
     */
    public java.util.Date getFechaalta() {
        return fechaalta;
    }

    public java.util.Date getHoraalta() {
        return horaalta;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }

    /**
     * Same null-to-"" rule as getFolio, so an unset observaciones reads as an empty string.
     */
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

}
