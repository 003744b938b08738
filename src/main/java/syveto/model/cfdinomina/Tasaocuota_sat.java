/*
 * Holds one record with a rangoofijo int, a minimum and maximum value, ids for impuesto and
 * tipofactor, traslado and retencion ints, validity dates and modification fields. Values are kept
 * as set and returned unchanged; the only logic is in the two String getters, which return "" for
 * null. Nothing here decides which value applies to an amount; a caller must read rangoofijo and
 * the two bounds itself.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Tasaocuota_sat implements GenericModel{
	private int 	idtasaocuota;
	/**
	 * Stored as a plain int with no check; an unset record reads 0.
	 */
	private int 	rangoofijo;
	/**
	 * The bounds are independent doubles; valorminimo greater than valormaximo is stored as given,
	 * and both read 0.0 until set.
	 */
	private double 	valorminimo;
	private double 	valormaximo;
	private int 	idimpuesto;
	private int 	idtipofactor;
	/**
	 * traslado and retencion are separate ints, set apart and not checked against each other.
	 */
	private int 	traslado;
	private int 	retencion;
	private Date 	fechaini_vigencia;
	private Date 	fechafin_vigencia;
	private String	version_reg;	
	private String 	revision;
	private int		idpersonal;
	private Date	fechamod;
	private Date	horamod;	
	
	
	public Tasaocuota_sat(){
		
	}
	
	/**
	 * Sets only the key, so both bounds read 0.0 and both dates read null until their setters run.
	 */
	public Tasaocuota_sat(int 	_idtasaocuota){
		this();
		idtasaocuota=_idtasaocuota;
	}
	
	public void setIdtasaocuota(int idtasaocuota) {
        this.idtasaocuota = idtasaocuota;
    }
    public void setRangoofijo(int rangoofijo) {
        this.rangoofijo = rangoofijo;
    }
    /**
     * Any double is accepted, including negative values or NaN, with no rounding.
     */
    public void setValorminimo(double valorminimo) {
        this.valorminimo = valorminimo;
    }
    public void setValormaximo(double valormaximo) {
        this.valormaximo = valormaximo;
    }
    public void setIdimpuesto(int idimpuesto) {
        this.idimpuesto = idimpuesto;
    }
    public void setIdtipofactor(int idtipofactor) {
        this.idtipofactor = idtipofactor;
    }
    public void setTraslado(int traslado) {
        this.traslado = traslado;
    }
    public void setRetencion(int retencion) {
        this.retencion = retencion;
    }
    /**
     * Keeps the caller's Date object, not a copy, and does not compare it with fechafin_vigencia.
     */
    public void setFechaini_vigencia(Date fechaini_vigencia) {
        this.fechaini_vigencia = fechaini_vigencia;
    }
    public void setFechafin_vigencia(Date fechafin_vigencia) {
        this.fechafin_vigencia = fechafin_vigencia;
    }
    public void setVersion_reg(String version_reg) {
        this.version_reg = version_reg;
    }
    public void setRevision(String revision) {
        this.revision = revision;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    public int getIdtasaocuota() {
        return idtasaocuota;
    }
    public int getRangoofijo() {
        return rangoofijo;
    }
    public double getValorminimo() {
        return valorminimo;
    }
    public double getValormaximo() {
        return valormaximo;
    }
    public int getIdimpuesto() {
        return idimpuesto;
    }
    public int getIdtipofactor() {
        return idtipofactor;
    }
    public int getTraslado() {
        return traslado;
    }
    public int getRetencion() {
        return retencion;
    }
    public Date getFechaini_vigencia() {
        return fechaini_vigencia;
    }
    public Date getFechafin_vigencia() {
        return fechafin_vigencia;
    }
    public String getVersion_reg() {
    	// Null maps to "", so the version text can be used without a null check.
    	if (version_reg==null)
		{
			return "";
		}
        return version_reg;
    }
    public String getRevision() {
    	if (revision==null)
		{
			return "";
		}
        return revision;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
}
