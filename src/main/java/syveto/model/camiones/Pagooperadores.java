/*
 * Holds one pagooperadores row of 30 fields: int ids and codes, six double amounts, the fecha/hora
 * and fechaaut/horaaut date pairs, and four long idcuerpodep and four long proceso fields. Only
 * idpagooperadores is set by the one-argument constructor, so every other field keeps its default
 * of 0, 0.0 or null until its setter is called. Only tablaliq and observaciones guard against
 * null, returning "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "pagooperadores" de la DB.
 */
public class Pagooperadores implements GenericModel {

    private int idpagooperadores;
    private int unidad;
    private int tipounidad;
    private int idoperador;
    private int idliquidacion;
    /**
     * tablaliq is a string stored beside the int idliquidacion, and getTablaliq returns "" rather
     * than null when it is unset.
     */
    private String tablaliq;
    private int tipo;
    /**
     * The six double amounts (importetotalliq, importe, importeguiacaja, deducciones, subsidio and
     * importe_incentivos) are stored as given. No method derives one from another or checks their
     * sum, so the caller keeps any relation between them.
     */
    private double importetotalliq;
    private double importe;
    private double importeguiacaja;
    private double deducciones;
    /**
     * estatus and formapago are plain int codes with no range check, and both read 0 until they
     * are set.
     */
    private int estatus;
    private int formapago;
    /**
     * idcuerpodep with its _60, _incentivos and _subsidio variants is long, as are the four
     * proceso fields, while the other ids are int; a value above 2147483647 fits only in these
     * eight.
     */
    private long idcuerpodep;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    /**
     * idpersonalaut, fechaaut and horaaut are separate from idpersonal, fecha and hora, and the
     * constructor fills none of the six.
     */
    private int idpersonalaut;
    private Date fechaaut;
    private Date horaaut;
    /**
     * observaciones is the other null-guarded string, so getObservaciones returns "" when it was
     * never set.
     */
    private String observaciones;
    private long idcuerpodep_60;
    private long idcuerpodep_incentivos;
    /**
     * subsidio sits among the long idcuerpodep fields but is a double amount like importe, and its
     * setter accepts any value, negatives included.
     */
    private double subsidio;
    private long idcuerpodep_subsidio;
    private double importe_incentivos;
    private long proceso_salario;
    private long proceso_60;
    private long proceso_incentivos;
    private long proceso_subsidio;

    public Pagooperadores() {
    }

    /**
     * The constructor chains to this() and sets only idpagooperadores, so the rest must be filled
     * field by field through the setters, in any order.
     */
    public Pagooperadores(int idpagooperadores) {
        this();
        this.idpagooperadores = idpagooperadores;
    }

    public void setIdpagooperadores(int idpagooperadores) {
        this.idpagooperadores = idpagooperadores;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setTablaliq(String tablaliq) {
        this.tablaliq = tablaliq;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setImportetotalliq(double importetotalliq) {
        this.importetotalliq = importetotalliq;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setImporteguiacaja(double importeguiacaja) {
        this.importeguiacaja = importeguiacaja;
    }

    public void setDeducciones(double deducciones) {
        this.deducciones = deducciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFormapago(int formapago) {
        this.formapago = formapago;
    }

    public void setIdcuerpodep(long idcuerpodep) {
        this.idcuerpodep = idcuerpodep;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonalaut(int idpersonalaut) {
        this.idpersonalaut = idpersonalaut;
    }

    public void setFechaaut(Date fechaaut) {
        this.fechaaut = fechaaut;
    }

    public void setHoraaut(Date horaaut) {
        this.horaaut = horaaut;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdcuerpodep_60(long idcuerpodep_60) {
        this.idcuerpodep_60 = idcuerpodep_60;
    }

    public void setIdcuerpodep_incentivos(long idcuerpodep_incentivos) {
        this.idcuerpodep_incentivos = idcuerpodep_incentivos;
    }

    public void setSubsidio(double subsidio) {
        this.subsidio = subsidio;
    }

    public void setIdcuerpodep_subsidio(long idcuerpodep_subsidio) {
        this.idcuerpodep_subsidio = idcuerpodep_subsidio;
    }

    public void setImporte_incentivos(double importe_incentivos) {
        this.importe_incentivos = importe_incentivos;
    }

    public void setProceso_salario(long proceso_salario) {
        this.proceso_salario = proceso_salario;
    }

    public void setProceso_60(long proceso_60) {
        this.proceso_60 = proceso_60;
    }

    public void setProceso_incentivos(long proceso_incentivos) {
        this.proceso_incentivos = proceso_incentivos;
    }

    public void setProceso_subsidio(long proceso_subsidio) {
        this.proceso_subsidio = proceso_subsidio;
    }

    public int getIdpagooperadores() {
        return this.idpagooperadores;
    }

    public int getUnidad() {
        return this.unidad;
    }

    public int getTipounidad() {
        return this.tipounidad;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public int getIdliquidacion() {
        return this.idliquidacion;
    }

    public String getTablaliq() {
        return this.tablaliq == null ? "" : this.tablaliq;
    }

    public int getTipo() {
        return this.tipo;
    }

    public double getImportetotalliq() {
        return this.importetotalliq;
    }

    public double getImporte() {
        return this.importe;
    }

    public double getImporteguiacaja() {
        return this.importeguiacaja;
    }

    public double getDeducciones() {
        return this.deducciones;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public int getFormapago() {
        return this.formapago;
    }

    public long getIdcuerpodep() {
        return this.idcuerpodep;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * fecha and hora, like the other Date getters, return the stored instance unchanged, so a
     * caller that mutates it changes this object too.
     */
    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public int getIdpersonalaut() {
        return this.idpersonalaut;
    }

    public Date getFechaaut() {
        return this.fechaaut;
    }

    public Date getHoraaut() {
        return this.horaaut;
    }

    public String getObservaciones() {
        return this.observaciones == null ? "" : this.observaciones;
    }

    public long getIdcuerpodep_60() {
        return this.idcuerpodep_60;
    }

    public long getIdcuerpodep_incentivos() {
        return this.idcuerpodep_incentivos;
    }

    public double getSubsidio() {
        return this.subsidio;
    }

    public long getIdcuerpodep_subsidio() {
        return this.idcuerpodep_subsidio;
    }

    public double getImporte_incentivos() {
        // For example, new Pagooperadores(9) answers getIdpagooperadores() with 9,
        // getImporte_incentivos() with 0.0, getProceso_subsidio() with 0L, getFechaaut() with null
        // and getTablaliq() with "".
        return this.importe_incentivos;
    }

    public long getProceso_salario() {
        return this.proceso_salario;
    }

    public long getProceso_60() {
        return this.proceso_60;
    }

    public long getProceso_incentivos() {
        return this.proceso_incentivos;
    }

    public long getProceso_subsidio() {
        return this.proceso_subsidio;
    }

}
