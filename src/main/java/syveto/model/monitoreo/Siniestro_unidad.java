/*
 * Carries one siniestro_unidad row as a mutable bean: the one-argument constructor sets only
 * idsiniestro_unidad, and every other field starts at its Java default (0, 0.0 or null) until its
 * setter runs. Setters store values without range or null checks. Getters treat the kinds of field
 * differently: String getters turn null into an empty string, int and double getters return the
 * stored number, and Date getters return the stored reference, which may be null. Nothing is
 * synchronized, so an instance shared across threads needs outside coordination.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo que representa la tabla siniestro_unidad
 */
public class Siniestro_unidad implements GenericModel {

    /**
     * Key passed to the one-argument constructor; 0 when the no-argument constructor is used and
     * setIdsiniestro_unidad has not run.
     */
    private int idsiniestro_unidad;
    private int idunidad;
    private int idtipounidad;
    private int idviaje;
    /**
     * Unlike the other id fields, stored as a String; getIdoficinaviaje returns "" while it is
     * null.
     */
    private String idoficinaviaje;
    private int idsiniestro;
    /**
     * This Date, fechahorareporte and fechahoracierre_siniestro start null and are handed back as
     * the same mutable java.util.Date objects, so changing a returned Date changes this record
     * too.
     */
    private Date fechahorasiniestro;
    private Date fechahorareporte;
    private int quien_reporta;
    private String observaciones;
    private int idpersonal;
    private int idcausa_siniestro;
    private int idciudad;
    private String ubicacion;
    private String dano_unidad;
    private int idunidad_transbordo;
    private int idtipounidad_transbordo;
    /**
     * Stored as a plain int with no allowed-value check; whatever the setter receives is what
     * getEstatus returns.
     */
    private int estatus;
    /**
     * Stays null until setFechahoracierre_siniestro runs; its getter does not substitute a
     * default, unlike the String getters.
     */
    private Date fechahoracierre_siniestro;
    private String otro;
    private String folioregistro;
    private String observaciones_cierre;
    private int idcliente;
    private int idremolque;
    private String noeconomico;
    private int idoperador;
    private int idresponsable_siniestro_unidad;
    /**
     * The only double field; it starts at 0.0 and is stored without rounding or sign checks, so
     * any value passed to setImporte_grat, negative included, comes back unchanged.
     */
    private double importe_grat;
    private int subgruposiniestro;

    public Siniestro_unidad() {
    }

    /**
     * this() runs the empty no-argument constructor, so beyond idsiniestro_unidad every field
     * keeps its default.
     */
    public Siniestro_unidad(int idsiniestro_unidad) {
	this();
	this.idsiniestro_unidad = idsiniestro_unidad;
    }
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdviaje(int idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setIdsiniestro(int idsiniestro) {
        this.idsiniestro = idsiniestro;
    }

    /**
     * Keeps the caller's Date reference itself; later changes the caller makes to that Date show
     * through getFechahorasiniestro.
     */
    public void setFechahorasiniestro(Date fechahorasiniestro) {
        this.fechahorasiniestro = fechahorasiniestro;
    }

    public void setFechahorareporte(Date fechahorareporte) {
        this.fechahorareporte = fechahorareporte;
    }

    public void setQuien_reporta(int quien_reporta) {
        this.quien_reporta = quien_reporta;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdcausa_siniestro(int idcausa_siniestro) {
        this.idcausa_siniestro = idcausa_siniestro;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public void setDano_unidad(String dano_unidad) {
        this.dano_unidad = dano_unidad;
    }

    public void setIdunidad_transbordo(int idunidad_transbordo) {
        this.idunidad_transbordo = idunidad_transbordo;
    }

    public void setIdtipounidad_transbordo(int idtipounidad_transbordo) {
        this.idtipounidad_transbordo = idtipounidad_transbordo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechahoracierre_siniestro(Date fechahoracierre_siniestro) {
        this.fechahoracierre_siniestro = fechahoracierre_siniestro;
    }

    public void setOtro(String otro) {
        this.otro = otro;
    }

    public void setFolioregistro(String folioregistro) {
        this.folioregistro = folioregistro;
    }

    public void setObservaciones_cierre(String observaciones_cierre) {
        this.observaciones_cierre = observaciones_cierre;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdresponsable_siniestro_unidad(int idresponsable_siniestro_unidad) {
        this.idresponsable_siniestro_unidad = idresponsable_siniestro_unidad;
    }

    public void setImporte_grat(double importe_grat) {
        this.importe_grat = importe_grat;
    }

    public void setSubgruposiniestro(int subgruposiniestro) {
        this.subgruposiniestro = subgruposiniestro;
    }

    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }

    public int getIdunidad() {
        return this.idunidad;
    }

    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    public int getIdviaje() {
        return this.idviaje;
    }

    public String getIdoficinaviaje() {
        // A null field reads as "", so a caller cannot tell an unset value from one set to the
        // empty string.
        if (this.idoficinaviaje == null) {
            return "";
        }
        return this.idoficinaviaje;
    }

    public int getIdsiniestro() {
        return this.idsiniestro;
    }

    /**
     * Returns null while unset; callers formatting the value must test for it, since there is no
     * empty-string fallback here.
     */
    public Date getFechahorasiniestro() {
        return this.fechahorasiniestro;
    }

    public Date getFechahorareporte() {
        return this.fechahorareporte;
    }

    public int getQuien_reporta() {
        return this.quien_reporta;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return this.observaciones;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdcausa_siniestro() {
        return this.idcausa_siniestro;
    }

    public int getIdciudad() {
        return this.idciudad;
    }

    public String getUbicacion() {
        if (this.ubicacion == null) {
            return "";
        }
        return this.ubicacion;
    }

    public String getDano_unidad() {
        if (this.dano_unidad == null) {
            return "";
        }
        return this.dano_unidad;
    }

    public int getIdunidad_transbordo() {
        return this.idunidad_transbordo;
    }

    public int getIdtipounidad_transbordo() {
        return this.idtipounidad_transbordo;
    }

    /**
     * 0 is both the default and a storable value, so reading 0 does not show whether setEstatus
     * was called.
     */
    public int getEstatus() {
        return this.estatus;
    }

    public Date getFechahoracierre_siniestro() {
        return this.fechahoracierre_siniestro;
    }

    public String getOtro() {
        if (this.otro == null) {
            return "";
        }
        return this.otro;
    }

    public String getFolioregistro() {
        if (this.folioregistro == null) {
            return "";
        }
        return this.folioregistro;
    }

    public String getObservaciones_cierre() {
        if (this.observaciones_cierre == null) {
            return "";
        }
        return this.observaciones_cierre;
    }

    public int getIdcliente() {
        return this.idcliente;
    }

    public int getIdremolque() {
        return this.idremolque;
    }

    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public int getIdresponsable_siniestro_unidad() {
        return this.idresponsable_siniestro_unidad;
    }

    /**
     * Returns the raw double; it is 0.0 both before any set and after setImporte_grat(0), so an
     * unset amount is indistinguishable from zero.
     */
    public double getImporte_grat() {
        return this.importe_grat;
    }

    public int getSubgruposiniestro() {
        return this.subgruposiniestro;
    }
}
