/*
 * Holds one siniestro_unidad_historico row as a mutable bean. Its fields match Siniestro_unidad's
 * except that importe_grat is absent and fechamod and horamod are added; the three-argument
 * constructor sets idsiniestro_unidad together with those two dates and leaves the rest at Java
 * defaults. String getters return "" for null, Date getters return the stored reference or null,
 * and number getters return the raw value; no setter validates its input.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo que representa la tabla siniestro_unidad_historico
 */
public class Siniestro_unidad_historico implements GenericModel {

    /**
     * Not final, so setIdsiniestro_unidad can change it after construction.
     */
    private int idsiniestro_unidad;
    private int idunidad;
    private int idtipounidad;
    private int idviaje;
    /**
     * Kept as a String, unlike the other id fields; read back as "" while null.
     */
    private String idoficinaviaje;
    private int idsiniestro;
    /**
     * This Date, fechahorareporte and fechahoracierre_siniestro stay null until set and are
     * returned by reference, so a caller editing a returned java.util.Date edits this object.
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
     * Any int is accepted; there is no list of allowed states here.
     */
    private int estatus;
    private Date fechahoracierre_siniestro;
    private String otro;
    private String folioregistro;
    private String observaciones_cierre;
    private int idcliente;
    private int idremolque;
    private String noeconomico;
    private int idoperador;
    /**
     * fechamod and horamod are separate Date fields; the class neither combines them nor checks
     * that one holds only a date and the other only a time, so whatever instants are stored are
     * returned as they are.
     */
    private Date fechamod;
    private Date horamod;
    private int idresponsable_siniestro_unidad;
    /**
     * Plain int starting at 0; setSubgruposiniestro accepts any value, with no lookup against a
     * Subgruposiniestro record.
     */
    private int subgruposiniestro;

    public Siniestro_unidad_historico() {
    }

    /**
     * Calls the empty no-argument constructor first, then stores the key and both modification
     * Dates by reference; passing null for either Date leaves it null.
     */
    public Siniestro_unidad_historico(int idsiniestro_unidad, Date fechamod, Date horamod) {
	this();
	this.idsiniestro_unidad = idsiniestro_unidad;
	this.fechamod = fechamod;
	this.horamod = horamod;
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

    public void setFechahorasiniestro(Date fechahorasiniestro) {
        this.fechahorasiniestro = fechahorasiniestro;
    }

    /**
     * Stores the reference, not a copy; later changes to the caller's Date object show up through
     * getFechahorareporte.
     */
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

    /**
     * Replaces the value set by the constructor; null is accepted and getFechamod will then return
     * null.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdresponsable_siniestro_unidad(int idresponsable_siniestro_unidad) {
        this.idresponsable_siniestro_unidad = idresponsable_siniestro_unidad;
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

    /**
     * A null field reads as "" so the value can be shown or concatenated without a null test.
     */
    public String getIdoficinaviaje() {
        if (this.idoficinaviaje == null) {
            return "";
        }
        return this.idoficinaviaje;
    }

    public int getIdsiniestro() {
        return this.idsiniestro;
    }

    /**
     * Returns null if never set; no empty or default Date is substituted.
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
     * 0 is both the default and a valid argument, so reading 0 does not show whether setEstatus
     * ran.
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

    /**
     * noeconomico follows the same rule: a null field comes back as "", which also hides whether
     * setNoeconomico was ever called.
     */
    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    /**
     * Returns the same Date object the constructor or setFechamod received, or null.
     */
    public Date getFechamod() {
        return this.fechamod;
    }

    /**
     * Same as getFechamod: the stored reference or null, with no formatting applied.
     */
    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdresponsable_siniestro_unidad() {
        return this.idresponsable_siniestro_unidad;
    }

    public int getSubgruposiniestro() {
        return this.subgruposiniestro;
    }
}
