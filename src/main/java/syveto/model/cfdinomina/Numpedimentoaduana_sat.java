/*
 * Holds one record in plain private fields, written through setters and read back through getters
 * with no logic between them beyond null handling. A caller builds it empty, or from its int key
 * with the other fields left at defaults, then fills the rest one setter at a time. Every String
 * getter turns a null field into "", so readers never see null text. Int fields read 0 and Date
 * fields read null until they are set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Numpedimentoaduana_sat implements GenericModel{
	private int 		idnumpedimentoaduana;
	private int 		idaduana;
	private int 		idpatenteaduanal;
	private int 		ejercicio;
	/**
	 * cantidad is kept as text rather than a number, so getCantidad yields "" instead of 0 when
	 * unset, and any arithmetic on it needs a parse first.
	 */
	private String 		cantidad;
	/**
	 * The two vigencia dates are set on their own; nothing ties them, so an end before the start,
	 * or either one null, is stored as given.
	 */
	private Date 		fechaini_vigencia;
	private Date 		fechafin_vigencia;
	private String		version_reg;	
	private String 		revision;
	private int			idpersonal;
	private Date		fechamod;
	private Date		horamod;	
	
	
	public Numpedimentoaduana_sat(){
		
	}
	
	/**
	 * Only the key is assigned; this() runs the empty constructor, which sets nothing, so for
	 * example ejercicio stays 0 and fechamod stays null until their setters run.
	 */
	public Numpedimentoaduana_sat(int 		_idnumpedimentoaduana){
		this();
		idnumpedimentoaduana=_idnumpedimentoaduana;
	}
	
	public void setIdnumpedimentoaduana(int idnumpedimentoaduana) {
        this.idnumpedimentoaduana = idnumpedimentoaduana;
    }
    public void setIdaduana(int idaduana) {
        this.idaduana = idaduana;
    }
    public void setIdpatenteaduanal(int idpatenteaduanal) {
        this.idpatenteaduanal = idpatenteaduanal;
    }
    public void setEjercicio(int ejercicio) {
        this.ejercicio = ejercicio;
    }
    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }
    /**
     * The caller's Date object itself is stored, not a copy, so changing that object afterwards
     * also changes what this record returns.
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
    public int getIdnumpedimentoaduana() {
        return idnumpedimentoaduana;
    }
    public int getIdaduana() {
        return idaduana;
    }
    public int getIdpatenteaduanal() {
        return idpatenteaduanal;
    }
    public int getEjercicio() {
        return ejercicio;
    }
    public String getCantidad() {
    	// A field set to null and a field set to "" read back alike here, so callers cannot tell
    	// them apart through this getter.
    	if (cantidad==null)
		{
			return "";
		}
        return cantidad;
    }
    public Date getFechaini_vigencia() {
        return fechaini_vigencia;
    }
    public Date getFechafin_vigencia() {
        return fechafin_vigencia;
    }
    public String getVersion_reg() {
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
