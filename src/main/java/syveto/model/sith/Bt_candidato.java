/*
 * Mutable record holding one entry's name, contact, registration and status fields. The
 * one-argument constructor sets only id_candidato. Every setter stores its argument as is, every
 * String getter substitutes "" for null, and getFecha_registro returns the stored Date, or null
 * when it was never set.
 */
package syveto.model.sith;

import syveto.core.GenericModel;

import java.util.Date;

public class Bt_candidato implements GenericModel {

	private int id_candidato;
	private String nombre;
	private String ap_paterno;
	private String ap_materno;
	/**
	 * Stored and returned exactly as given; this class applies no transformation to it.
	 */
	private String contrasenia;
	private String correo;
	private String sexo;
	private Date fecha_registro;
	private String foto;
	/**
	 * estatus is an int, so an unset record reads 0, the same as an explicit 0.
	 */
	private int estatus;
	
	public Bt_candidato() { }
	
	public Bt_candidato(int id_candidato) {
		this();
		this.id_candidato = id_candidato;
	}
		
	public void setId_candidato(int id_candidato){
		this.id_candidato = id_candidato;
	}
		
	public void setNombre(String nombre){
		this.nombre = nombre;
	}
		
	public void setAp_paterno(String ap_paterno){
		this.ap_paterno = ap_paterno;
	}
		
	public void setAp_materno(String ap_materno){
		this.ap_materno = ap_materno;
	}
		
	public void setContrasenia(String contrasenia){
		this.contrasenia = contrasenia;
	}
		
	public void setCorreo(String correo){
		this.correo = correo;
	}
		
	public void setSexo(String sexo){
		this.sexo = sexo;
	}
		
	public void setFecha_registro(Date fecha_registro){
		this.fecha_registro = fecha_registro;
	}
		
	public void setFoto(String foto){
		this.foto = foto;
	}
		
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
		
	public int getId_candidato(){
		return this.id_candidato;
	}
		
	public String getNombre(){
		if(this.nombre == null) return ""; // Solo para strings
		return this.nombre;
	}
		
	public String getAp_paterno(){
		if(this.ap_paterno == null) return ""; // Solo para strings
		return this.ap_paterno;
	}
		
	public String getAp_materno(){
		if(this.ap_materno == null) return ""; // Solo para strings
		return this.ap_materno;
	}
		
	public String getContrasenia(){
		if(this.contrasenia == null) return ""; // Solo para strings
		return this.contrasenia;
	}
		
	public String getCorreo(){
		if(this.correo == null) return ""; // Solo para strings
		return this.correo;
	}
		
	public String getSexo(){
		if(this.sexo == null) return ""; // Solo para strings
		return this.sexo;
	}
		
	public Date getFecha_registro(){
		return this.fecha_registro;
	}
		
	/**
	 * An unset foto comes back as "", the same as one explicitly set to "".
	 */
	public String getFoto(){
		if(this.foto == null) return ""; // Solo para strings
		return this.foto;
	}
		
	public int getEstatus(){
		return this.estatus;
	}
		
}
