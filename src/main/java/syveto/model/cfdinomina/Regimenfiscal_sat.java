/*
 * Keeps one record keyed by idregimenfiscal, with an int regimenfiscal, descripcion, two aplica
 * flags held as ints, validity dates and modification fields. It is filled through the constructor
 * and setters and read through getters; only null handling sits between them, with String getters
 * returning "".
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Regimenfiscal_sat implements GenericModel{
	private int 	idregimenfiscal;
	private int 	regimenfiscal;
	private String 	descripcion;
	/**
	 * The aplica fields are ints, so any value is stored as given, not only 0 or 1; an unset field
	 * reads 0.
	 */
	private int 	aplica_personafisica;
	private int 	aplica_personamoral;
	private Date 	fechaini_vigencia;
	private Date 	fechafin_vigencia;
	private String	version_reg;	
	private String 	revision;
	private int		idpersonal;
	private Date	fechamod;
	private Date	horamod;	
	
	public Regimenfiscal_sat(){
		
	}
	
	/**
	 * Sets only the key; regimenfiscal, both aplica fields and all dates keep their defaults until
	 * set.
	 */
	public Regimenfiscal_sat(int 	_idregimenfiscal){
		this();
		idregimenfiscal=_idregimenfiscal;
	}
	
	public void setIdregimenfiscal(int idregimenfiscal) {
        this.idregimenfiscal = idregimenfiscal;
    }
    public void setRegimenfiscal(int regimenfiscal) {
        this.regimenfiscal = regimenfiscal;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public void setAplica_personafisica(int aplica_personafisica) {
        this.aplica_personafisica = aplica_personafisica;
    }
    public void setAplica_personamoral(int aplica_personamoral) {
        this.aplica_personamoral = aplica_personamoral;
    }
    /**
     * Start and end dates are set separately and not compared; each Date is held by reference.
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
    public int getIdregimenfiscal() {
        return idregimenfiscal;
    }
    public int getRegimenfiscal() {
        return regimenfiscal;
    }
    public String getDescripcion() {
    	// Null maps to "", so callers always get a string back.
    	if (descripcion==null)
		{
			return "";
		}
        return descripcion;
    }
    public int getAplica_personafisica() {
        return aplica_personafisica;
    }
    public int getAplica_personamoral() {
        return aplica_personamoral;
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
