/*
 * Mutable record keyed by id_liquidacion that ties a trip id and a documentation date to four
 * pairs of text references. The pairs are cla_talon_* and no_guia_*, one pair each for casetas,
 * fletefijo, kmsadicionales and complementocasetas. The record also holds observaciones, an
 * auditor id, an int status and modification stamps. Setters store values as given and getters
 * return them as stored, except that every String getter maps null to "". Nothing links the pairs:
 * setting a cla_talon value never fills or checks its no_guia partner.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_liquidaciones implements GenericModel {
	private int id_liquidacion;
	private int id_viaje;
	private Date fecha_documentacion;
	/**
	 * Each cla_talon_* field sits next to the no_guia_* field with the same suffix. Both are free
	 * text with no format or length check.
	 */
	private String cla_talon_casetas;
	private String no_guia_casetas;
	private String cla_talon_fletefijo;
	private String no_guia_fletefijo;
	private String cla_talon_kmsadicionales;
	private String no_guia_kmsadicionales;
	private String cla_talon_complementocasetas;
	private String no_guia_complementocasetas;
	private String observaciones;
	private int id_personal_auditor;
	/**
	 * A plain int with no range enforced. The class gives no meaning to its values and does not
	 * tie it to id_personal_auditor.
	 */
	private int estatus_liquidacion;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Bitacora_liquidaciones(){}
	
	/**
	 * Only id_liquidacion is set. The other ints start at 0 and the dates and strings at null, so
	 * every text getter reads "" until its setter runs.
	 */
	public Bitacora_liquidaciones(int id_liquidacion){
		this();
		this.id_liquidacion=id_liquidacion;
	}
	
	public void setId_liquidacion(int id_liquidacion){
		this.id_liquidacion = id_liquidacion;
	}
	public void setId_viaje(int id_viaje){
		this.id_viaje = id_viaje;
	}
	public void setFecha_documentacion(Date fecha_documentacion){
		this.fecha_documentacion = fecha_documentacion;
	}
	public void setCla_talon_casetas(String cla_talon_casetas){
		this.cla_talon_casetas = cla_talon_casetas;
	}
	public void setNo_guia_casetas(String no_guia_casetas){
		this.no_guia_casetas = no_guia_casetas;
	}
	public void setCla_talon_fletefijo(String cla_talon_fletefijo){
		this.cla_talon_fletefijo = cla_talon_fletefijo;
	}
	public void setNo_guia_fletefijo(String no_guia_fletefijo){
		this.no_guia_fletefijo = no_guia_fletefijo;
	}
	public void setCla_talon_kmsadicionales(String cla_talon_kmsadicionales){
		this.cla_talon_kmsadicionales = cla_talon_kmsadicionales;
	}
	public void setNo_guia_kmsadicionales(String no_guia_kmsadicionales){
		this.no_guia_kmsadicionales = no_guia_kmsadicionales;
	}
	public void setCla_talon_complementocasetas(String cla_talon_complementocasetas){
		this.cla_talon_complementocasetas = cla_talon_complementocasetas;
	}
	public void setNo_guia_complementocasetas(String no_guia_complementocasetas){
		this.no_guia_complementocasetas = no_guia_complementocasetas;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setId_personal_auditor(int id_personal_auditor){
		this.id_personal_auditor = id_personal_auditor;
	}
	public void setEstatus_liquidacion(int estatus_liquidacion){
		this.estatus_liquidacion = estatus_liquidacion;
	}
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}
	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}

	public int getId_liquidacion(){
		return this.id_liquidacion;
	}
	public int getId_viaje(){
		return this.id_viaje;
	}
	/**
	 * Returns the stored Date reference directly, so mutating the result changes this record.
	 */
	public Date getFecha_documentacion(){
		return this.fecha_documentacion;
	}
	/**
	 * Null maps to "", so a field never set and one set to an empty string read back identically;
	 * callers cannot tell them apart through this getter.
	 */
	public String getCla_talon_casetas(){
		if (this.cla_talon_casetas == null){
			return "";
		}
		return this.cla_talon_casetas;
	} 
	public String getNo_guia_casetas(){
		if (this.no_guia_casetas == null){
			return "";
		}
		return this.no_guia_casetas;
	} 
	public String getCla_talon_fletefijo(){
		if (this.cla_talon_fletefijo == null){
			return "";
		}
		return this.cla_talon_fletefijo;
	} 
	public String getNo_guia_fletefijo(){
		if (this.no_guia_fletefijo == null){
			return "";
		}
		return this.no_guia_fletefijo;
	} 
	public String getCla_talon_kmsadicionales(){
		if (this.cla_talon_kmsadicionales == null){
			return "";
		}
		return this.cla_talon_kmsadicionales;
	} 
	public String getNo_guia_kmsadicionales(){
		if (this.no_guia_kmsadicionales == null){
			return "";
		}
		return this.no_guia_kmsadicionales;
	} 
	public String getCla_talon_complementocasetas(){
		if (this.cla_talon_complementocasetas == null){
			return "";
		}
		return this.cla_talon_complementocasetas;
	} 
	public String getNo_guia_complementocasetas(){
		if (this.no_guia_complementocasetas == null){
			return "";
		}
		return this.no_guia_complementocasetas;
	} 
	public String getObservaciones(){
		if (this.observaciones == null){
			return "";
		}
		return this.observaciones;
	} 
	public int getId_personal_auditor(){
		return this.id_personal_auditor;
	}
	public int getEstatus_liquidacion(){
		return this.estatus_liquidacion;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	/**
	 * fecha_mod and hora_mod are separate Date objects, and neither setter updates the other, so
	 * setting one leaves the other as it was.
	 */
	public Date getHora_mod(){
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
}
