/*
 * Keeps a header record as a mutable bean: an id, a folio, an int type id, an office string and a
 * group of *_autorizacion fields. Its idmaniobras_especiales has the same name and type as the
 * field the other models of this package carry. This lets rows built from those classes record
 * which header they belong to. As in the other models, setters store values unchecked and the
 * String getters return an empty string for null. Date getters may return null, and numeric fields
 * read as zero until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobras_especiales implements GenericModel {

    private long idmaniobras_especiales;
    private String folio;
    private int idtipo_maniobra_especial;
    private String idoficina;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    /**
     * con_autorizacion and estatus_autorizacion are independent ints, and nothing here ties one to
     * the other. Setting estatus_autorizacion while con_autorizacion is still 0 is accepted as is.
     */
    private int con_autorizacion;
    private int estatus_autorizacion;
    private int idpersonal_autorizacion;
    /**
     * fecha_autorizacion and hora_autorizacion split date and time into two Date fields, as
     * fechamod and horamod do. The caller must set both together.
     */
    private java.util.Date fecha_autorizacion;
    private java.util.Date hora_autorizacion;
    private String observaciones_autorizacion;

    public Maniobras_especiales() {   }

    /**
     * Calls the no-argument constructor, then sets only the id. The *_autorizacion fields start at
     * 0 or null.
     */
    public Maniobras_especiales(long idmaniobras_especiales) {
        this();
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setIdtipo_maniobra_especial(int idtipo_maniobra_especial) {
        this.idtipo_maniobra_especial = idtipo_maniobra_especial;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public void setCon_autorizacion(int con_autorizacion) {
        this.con_autorizacion = con_autorizacion;
    }

    public void setEstatus_autorizacion(int estatus_autorizacion) {
        this.estatus_autorizacion = estatus_autorizacion;
    }

    public void setIdpersonal_autorizacion(int idpersonal_autorizacion) {
        this.idpersonal_autorizacion = idpersonal_autorizacion;
    }

    public void setFecha_autorizacion(java.util.Date fecha_autorizacion) {
        this.fecha_autorizacion = fecha_autorizacion;
    }

    public void setHora_autorizacion(java.util.Date hora_autorizacion) {
        this.hora_autorizacion = hora_autorizacion;
    }

    public void setObservaciones_autorizacion(String observaciones_autorizacion) {
        this.observaciones_autorizacion = observaciones_autorizacion;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    /**
     * Returns "" when folio is null, so an unset folio never reaches callers as null.
     */
    public String getFolio() {
        if (this.folio == null) {
            return "";
        }
        return folio;
    }

    public int getIdtipo_maniobra_especial() {
        return idtipo_maniobra_especial;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }

    public int getCon_autorizacion() {
        return con_autorizacion;
    }

    public int getEstatus_autorizacion() {
        return estatus_autorizacion;
    }

    public int getIdpersonal_autorizacion() {
        return idpersonal_autorizacion;
    }

    public java.util.Date getFecha_autorizacion() {
        return fecha_autorizacion;
    }

    public java.util.Date getHora_autorizacion() {
        return hora_autorizacion;
    }

    /**
     * Same null-to-empty rule. Text that was never set reads back as "".
     */
    public String getObservaciones_autorizacion() {
        if (this.observaciones_autorizacion == null) {
            return "";
        }
        return observaciones_autorizacion;
    }


}
