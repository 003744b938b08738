package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder. Unlike the int and Date getters, every String getter returns "" in place of
 * null, so callers can compare or concatenate these fields without a null check.
 */
public class Paros implements GenericModel{
    private int idparo;
    private int idpersonal;
    private Date fechaparo;
    private int idunidad;
    private int idcarroceria;
    private int idtipounidad;
    private String folio;
    private int estatus;
    private String tiporuta;
    private String reporteoperador;
    private int parotaller;
    /**
     * idepartamento is a String, unlike the int id fields of this class.
     */
    private String idepartamento;
    private String observaciones;
    private String firmasURL;
    private Date fechamod;
    private Date horamod;

    public Paros(){}

    /**
     * Only idparo is set; every other int stays 0 and every String and Date stays null.
     */
    public Paros(int idparo){
        this();
        this.idparo = idparo;
    }

    /**
     * Sets the id, personnel, status and modification dates only. Unit, body, folio and text
     * fields keep their defaults, with Strings null, which the getters report as "".
     */
    public Paros(int idparo, int idpersonal, int estatus, Date fechamod, Date horamod) {
        this.idparo = idparo;
        this.idpersonal = idpersonal;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Takes no idparo, which stays 0 here and must be set through setIdparo if it is needed. The
     * arguments follow the field order, and many adjacent ints share a type, so a swapped argument
     * still compiles.
     */
    public Paros(int idpersonal, Date fechaparo, int idunidad, int idcarroceria, int idtipounidad, String folio, int estatus, String tiporuta, String reporteoperador, int parotaller, String idepartamento, String observaciones, String firmasURL, Date fechamod, Date horamod) {
        this.idpersonal = idpersonal;
        this.fechaparo = fechaparo;
        this.idunidad = idunidad;
        this.idcarroceria = idcarroceria;
        this.idtipounidad = idtipounidad;
        this.folio = folio;
        this.estatus = estatus;
        this.tiporuta = tiporuta;
        this.reporteoperador = reporteoperador;
        this.parotaller = parotaller;
        this.idepartamento = idepartamento;
        this.observaciones = observaciones;
        this.firmasURL = firmasURL;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }



    /**
     * Establece Idparo
     * @param idparo Nuevo Idparo
     */
    public void setIdparo(int idparo) {
        this.idparo = idparo;
    }

    /**
     * Establece Idpersonal
     * @param idpersonal Nuevo Idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Establece Fechaparo
     * @param fechaparo Nuevo Fechaparo
     */
    public void setFechaparo(Date fechaparo) {
        this.fechaparo = fechaparo;
    }

    /**
     * Establece Idunidad
     * @param idunidad Nuevo Idunidad
     */
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    /**
     * Establece Idcarroceria
     * @param idcarroceria Nuevo Idcarroceria
     */
    public void setIdcarroceria(int idcarroceria) {
        this.idcarroceria = idcarroceria;
    }

    /**
     * Establece Idtipounidad
     * @param idtipounidad Nuevo Idtipounidad
     */
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    /**
     * Establece Folio
     * @param folio Nuevo Folio
     */
    public void setFolio(String folio) {
        this.folio = folio;
    }

    /**
     * Establece Estatus
     * @param estatus Nuevo Estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Establece Tiporuta
     * @param tiporuta Nuevo Tiporuta
     */
    public void setTiporuta(String tiporuta) {
        this.tiporuta = tiporuta;
    }

    /**
     * Establece Reporteoperador
     * @param reporteoperador Nuevo Reporteoperador
     */
    public void setReporteoperador(String reporteoperador) {
        this.reporteoperador = reporteoperador;
    }

    /**
     * Establece Parotaller
     * @param parotaller Nuevo Parotaller
     */
    public void setParotaller(int parotaller) {
        this.parotaller = parotaller;
    }

    /**
     * Establece Idepartamento
     * @param idepartamento Nuevo Idepartamento
     */
    public void setIdepartamento(String idepartamento) {
        this.idepartamento = idepartamento;
    }

    /**
     * Establece Observaciones
     * @param observaciones Nuevo Observaciones
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Establece FirmasURL
     * @param firmasURL Nuevo FirmasURL
     */
    public void setFirmasURL(String firmasURL) {
        this.firmasURL = firmasURL;
    }

    /**
     * Establece Fechamod
     * @param fechamod Nuevo Fechamod
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * Establece Horamod
     * @param horamod Nuevo Horamod
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Devuelve Idparo
     * @return El valor del Idparo
     */
    public int getIdparo() {
        return this.idparo;
    }

    /**
     * Devuelve Idpersonal
     * @return El valor del Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Devuelve Fechaparo
     * @return El valor del Fechaparo
     */
    public Date getFechaparo() {
        return this.fechaparo;
    }

    /**
     * Devuelve Idunidad
     * @return El valor del Idunidad
     */
    public int getIdunidad() {
        return this.idunidad;
    }

    /**
     * Devuelve Idcarroceria
     * @return El valor del Idcarroceria
     */
    public int getIdcarroceria() {
        return this.idcarroceria;
    }

    /**
     * Devuelve Idtipounidad
     * @return El valor del Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    /**
     * Devuelve Folio
     * @return El valor del Folio
     */
    public String getFolio() {
        // Null, whether left by a constructor or passed to the setter, is reported as "". A caller
        // cannot tell an unset folio from an empty one.
        if(this.folio == null) {
            return "";
        }
        return this.folio;
    }

    /**
     * Devuelve Estatus
     * @return El valor del Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }

    /**
     * Devuelve Tiporuta
     * @return El valor del Tiporuta
     */
    public String getTiporuta() {
        // Same null-to-"" rule as getFolio.
        if(this.tiporuta == null) {
            return "";
        }
        return this.tiporuta;
    }

    /**
     * Devuelve Reporteoperador
     * @return El valor del Reporteoperador
     */
    public String getReporteoperador() {
        if(this.reporteoperador == null) {
            return "";
        }
        return this.reporteoperador;
    }

    /**
     * Devuelve Parotaller
     * @return El valor del Parotaller
     */
    public int getParotaller() {
        return this.parotaller;
    }

    /**
     * Devuelve Idepartamento
     * @return El valor del Idepartamento
     */
    public String getIdepartamento() {
        if(this.idepartamento == null) {
            return "";
        }
        return this.idepartamento;
    }

    /**
     * Devuelve Observaciones
     * @return El valor del Observaciones
     */
    public String getObservaciones() {
        if(this.observaciones == null) {
            return "";
        }
        return this.observaciones;
    }

    /**
     * Devuelve FirmasURL
     * @return El valor del FirmasURL
     */
    public String getFirmasURL() {
        // Same null-to-"" rule; an empty string here means the field was null or empty.
        if(this.firmasURL == null) {
            return "";
        }
        return this.firmasURL;
    }

    /**
     * Devuelve Fechamod
     * @return El valor del Fechamod
     */
    public Date getFechamod() {
        return this.fechamod;
    }

    /**
     * Devuelve Horamod
     * @return El valor del Horamod
     */
    public Date getHoramod() {
        return this.horamod;
    }

}
