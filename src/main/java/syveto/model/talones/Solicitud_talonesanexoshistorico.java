package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Same fields and accessors as Solicitud_talonesanexos. The two types share no code, so a field
 * change in one must be repeated in the other.
 */
public class Solicitud_talonesanexoshistorico implements GenericModel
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
	public Solicitud_talonesanexoshistorico(){}

	/**
	 * Sets the id, both dates and the authorizing person only. unidad, cla_talon and flete stay
	 * null and read back as "", and the other ints stay 0.
	 */
	public Solicitud_talonesanexoshistorico(int idsolicitud_talonanexo, Date fechamod, Date horamod, int idpersonal_autoriza)
	{
		this();
		this.idsolicitud_talonanexo = idsolicitud_talonanexo;
		// The Date references are kept, not copied, so the caller and this object share them.
		this.fechamod = fechamod;
		this.horamod = horamod;
		this.idpersonal_autoriza = idpersonal_autoriza;
	}

	/** Establece el valor del atributo idsolicitud_talonanexo */
	public void setIdsolicitud_talonanexo(int idsolicitud_talonanexo){
		this.idsolicitud_talonanexo = idsolicitud_talonanexo;
	}

	/** Establece el valor del atributo unidad */
	public void setUnidad(String unidad){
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
            // Null reads back as ""; cla_talon and flete follow the same rule.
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
