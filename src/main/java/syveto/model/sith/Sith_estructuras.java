/*
 * Mutable record made of int keys, a String id_depto, a Date, a float amount and two String
 * fields, with no behavior beyond get and set. The constructor sets only id_estructura. String
 * getters give "" for null, and getFechamov returns the stored Date or null.
 */
package syveto.model.sith;

import syveto.core.GenericModel;

import java.util.Date;

public class Sith_estructuras implements GenericModel {

	private int id_estructura;
	private int idoficinapuesto;
	private int id_nivelpuesto;
	private int id_jerarquia;
	private int id_nivelorganigrama;
	/**
	 * id_depto is a String while the other id_ fields are ints, so its unset value reads "" rather
	 * than 0.
	 */
	private String id_depto;
	private int id_motivomov;
	private Date fechamov;
	/**
	 * A float keeps about 7 significant digits: 12345.67f still prints as 12345.67, but
	 * 123456789.5f comes back as 123456792.0.
	 */
	private float sueldo_plaza;
	private String tipo_plaza;
	/**
	 * estatus is a String here, so an unset status reads "" rather than 0, unlike the int estatus
	 * fields in the other models.
	 */
	private String estatus;
	
	public Sith_estructuras() { }
	
	public Sith_estructuras(int id_estructura) {
		this();
		this.id_estructura = id_estructura;
	}
		
	public void setId_estructura(int id_estructura){
		this.id_estructura = id_estructura;
	}
		
	public void setIdoficinapuesto(int idoficinapuesto){
		this.idoficinapuesto = idoficinapuesto;
	}
		
	public void setId_nivelpuesto(int id_nivelpuesto){
		this.id_nivelpuesto = id_nivelpuesto;
	}
		
	public void setId_jerarquia(int id_jerarquia){
		this.id_jerarquia = id_jerarquia;
	}
		
	public void setId_nivelorganigrama(int id_nivelorganigrama){
		this.id_nivelorganigrama = id_nivelorganigrama;
	}
		
	public void setId_depto(String id_depto){
		this.id_depto = id_depto;
	}
		
	public void setId_motivomov(int id_motivomov){
		this.id_motivomov = id_motivomov;
	}
		
	public void setFechamov(Date fechamov){
		this.fechamov = fechamov;
	}
		
	public void setSueldo_plaza(float sueldo_plaza){
		this.sueldo_plaza = sueldo_plaza;
	}
		
	public void setTipo_plaza(String tipo_plaza){
		this.tipo_plaza = tipo_plaza;
	}
		
	public void setEstatus(String estatus){
		this.estatus = estatus;
	}
		
	public int getId_estructura(){
		return this.id_estructura;
	}
		
	public int getIdoficinapuesto(){
		return this.idoficinapuesto;
	}
		
	public int getId_nivelpuesto(){
		return this.id_nivelpuesto;
	}
		
	public int getId_jerarquia(){
		return this.id_jerarquia;
	}
		
	public int getId_nivelorganigrama(){
		return this.id_nivelorganigrama;
	}
		
	public String getId_depto(){
		if(this.id_depto == null) return ""; // Solo para strings
		return this.id_depto;
	}
		
	public int getId_motivomov(){
		return this.id_motivomov;
	}
		
	public Date getFechamov(){
		return this.fechamov;
	}
		
	public float getSueldo_plaza(){
		return this.sueldo_plaza;
	}
		
	public String getTipo_plaza(){
		if(this.tipo_plaza == null) return ""; // Solo para strings
		return this.tipo_plaza;
	}
		
	public String getEstatus(){
		if(this.estatus == null) return ""; // Solo para strings
		return this.estatus;
	}
		
}
