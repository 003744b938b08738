package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder for one anexo request row. It validates nothing and keeps no rule between
 * fields.
 */
public class Solicitud_talonesanexos implements GenericModel
{
	private int idsolicitud_talonanexo;
	private String unidad;
	private String cla_talon;
	private String flete;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idciudad;
	private int idpersonal_autoriza;
	private int idunidadbodeguero;

	/** Constructor por default de la clase */
	public Solicitud_talonesanexos(){}

	/**
	 * Sets only the id. The other ints stay 0, and the strings and dates stay null until their
	 * setters run.
	 */
	public Solicitud_talonesanexos(int idsolicitud_talonanexo)
	{
		this();
		this.idsolicitud_talonanexo = idsolicitud_talonanexo;
	}

	/** Establece el valor del atributo idsolicitud_talonanexo */
	public void setIdsolicitud_talonanexo(int idsolicitud_talonanexo){
		this.idsolicitud_talonanexo = idsolicitud_talonanexo;
	}

	/** Establece el valor del atributo unidad */
	public void setUnidad(String unidad){
		// A null argument is stored as given; only the getter turns it into an empty string.
		this.unidad = unidad;
	}

	/** Establece el valor del atributo cla_talon */
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	/** Establece el valor del atributo flete */
	public void setFlete(String flete){
		this.flete = flete;
	}

	/** Establece el valor del atributo estatus */
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	/** Establece el valor del atributo idpersonal */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/** Establece el valor del atributo fechamod */
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	/** Establece el valor del atributo horamod */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	/** Establece el valor del atributo idciudad */
	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	/** Establece el valor del atributo idpersonal_autoriza */
	public void setIdpersonal_autoriza(int idpersonal_autoriza){
		this.idpersonal_autoriza = idpersonal_autoriza;
	}

	/** Establece el valor del atributo idunidadbodeguero */
	public void setIdunidadbodeguero(int idunidadbodeguero){
		this.idunidadbodeguero = idunidadbodeguero;
	}

/** Obtiene el valor del atributo idsolicitud_talonanexo */
	public int getIdsolicitud_talonanexo(){
		return idsolicitud_talonanexo;
	}

/** Obtiene el valor del atributo unidad */
	public String getUnidad(){
            // Returns "" instead of null, so callers never need a null check, but they cannot tell
            // an unset unidad from an empty one.
            if(unidad == null) return "";
		return unidad;
	}

/** Obtiene el valor del atributo cla_talon */
	public String getCla_talon(){
            if(cla_talon == null) return "";
		return cla_talon;
	}

/** Obtiene el valor del atributo flete */
	public String getFlete(){
            if(flete == null) return "";
		return flete;
	}

/** Obtiene el valor del atributo estatus */
	public int getEstatus(){
		return estatus;
	}

/** Obtiene el valor del atributo idpersonal */
	public int getIdpersonal(){
		return idpersonal;
	}

/** Obtiene el valor del atributo fechamod */
	public Date getFechamod(){
		// Returns the stored Date itself, so changing it from outside also changes this object.
		return fechamod;
	}

/** Obtiene el valor del atributo horamod */
	public Date getHoramod(){
		return horamod;
	}

/** Obtiene el valor del atributo idciudad */
	public int getIdciudad(){
		return idciudad;
	}

/** Obtiene el valor del atributo idpersonal_autoriza */
	public int getIdpersonal_autoriza(){
		return idpersonal_autoriza;
	}

/** Obtiene el valor del atributo idunidadbodeguero */
	public int getIdunidadbodeguero(){
		return idunidadbodeguero;
	}

}
