/*
 * Mutable record of one entry: its own key, a link key, a description, five int fields named
 * aplica_*, a status int, two modification Date values and a modifier key. Each field has a
 * matching setter and getter that pass values straight through without checks or conversion. Unset
 * ints read as 0 and unset Dates as null; only the description getter turns a null into an empty
 * string.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Negociaciones implements GenericModel {

	private int id_negociacion;
	private int id_esquema;
	private String desc_negociacion;
	/**
	 * The five aplica_* fields are plain ints with no allowed range set here, so any value a
	 * caller stores comes back unchanged.
	 */
	private int aplica_flete_fijo;
	private int aplica_kms_adicionales;
	private int aplica_kms_variables;
	private int aplica_kms_garantizados;
	private int aplica_casetas;
	private int status;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Negociaciones(){}
	/**
	 * Chains to the empty constructor and sets only the key, leaving the rest at Java defaults.
	 */
	public Negociaciones(int id_negociacion){
	this();
	this.id_negociacion=id_negociacion;
	}

	public void setId_negociacion(int pid_negociacion){
		this.id_negociacion=pid_negociacion;
	}
	public void setId_esquema(int pid_esquema){
		this.id_esquema=pid_esquema;
	}
	public void setDesc_negociacion(String pdesc_negociacion){
		this.desc_negociacion=pdesc_negociacion;
	}
	public void setAplica_flete_fijo(int paplica_flete_fijo){
		this.aplica_flete_fijo=paplica_flete_fijo;
	}
	public void setAplica_kms_adicionales(int paplica_kms_adicionales){
		this.aplica_kms_adicionales=paplica_kms_adicionales;
	}
	public void setAplica_kms_variables(int paplica_kms_variables){
		this.aplica_kms_variables=paplica_kms_variables;
	}
	public void setAplica_kms_garantizados(int paplica_kms_garantizados){
		this.aplica_kms_garantizados=paplica_kms_garantizados;
	}
	public void setAplica_casetas(int paplica_casetas){
		this.aplica_casetas=paplica_casetas;
	}
	public void setStatus(int pstatus){
		this.status=pstatus;
	}
	public void setFecha_mod(Date pfecha_mod){
		this.fecha_mod=pfecha_mod;
	}
	public void setHora_mod(Date phora_mod){
		this.hora_mod=phora_mod;
	}
	public void setId_personal_mod(int pid_personal_mod){
		this.id_personal_mod=pid_personal_mod;
	}
	public int getId_negociacion(){
		return id_negociacion;
	}
	public int getId_esquema(){
		return id_esquema;
	}
	/**
	 * Returns "" in place of a null description, as right after construction, so callers can use
	 * the text directly.
	 */
	public String getDesc_negociacion(){
		if(desc_negociacion==null){
			return "";
	}
		return desc_negociacion;
	}
	public int getAplica_flete_fijo(){
		return aplica_flete_fijo;
	}
	public int getAplica_kms_adicionales(){
		return aplica_kms_adicionales;
	}
	public int getAplica_kms_variables(){
		return aplica_kms_variables;
	}
	public int getAplica_kms_garantizados(){
		return aplica_kms_garantizados;
	}
	public int getAplica_casetas(){
		return aplica_casetas;
	}
	public int getStatus(){
		return status;
	}
	public Date getFecha_mod(){
		return fecha_mod;
	}
	public Date getHora_mod(){
		return hora_mod;
	}
	public int getId_personal_mod(){
		return id_personal_mod;
	}

}
