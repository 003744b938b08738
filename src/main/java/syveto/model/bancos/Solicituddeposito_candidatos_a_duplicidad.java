/*
 * Holds one Solicituddeposito_candidatos_a_duplicidad record as a bean: an int key, two text
 * fields, separate fecha and hora Date values, a long idsolicitud and an int tipo. Each field has
 * its own unchecked setter and getter. Both text getters return an empty string when the value is
 * null.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicituddeposito_candidatos_a_duplicidad implements GenericModel { 
	private int idcandidatos_a_duplicidad; 
	private String valores_considerados_duplicados; 
	private Date fecha; 
	private Date hora; 
	private String duplicado_con; 
	/**
	 * This is a long, the same type as idsolicitud in Solicituddeposito, so the two values can be
	 * compared without conversion.
	 */
	private long idsolicitud; 
	private int tipo; 
	public Solicituddeposito_candidatos_a_duplicidad(){} 
	/**
	 * Sets only the int key after this(), so the long idsolicitud still reads 0 until
	 * setIdsolicitud is called.
	 */
	public Solicituddeposito_candidatos_a_duplicidad(int idcandidatos_a_duplicidad){
		this();
		this.idcandidatos_a_duplicidad = idcandidatos_a_duplicidad; 
	} 
	public void setIdcandidatos_a_duplicidad(int idcandidatos_a_duplicidad){
		this.idcandidatos_a_duplicidad = idcandidatos_a_duplicidad; 
	} 
	public void setValores_considerados_duplicados(String valores_considerados_duplicados){
		this.valores_considerados_duplicados = valores_considerados_duplicados; 
	} 
	public void setFecha(Date fecha){
		this.fecha = fecha; 
	} 
	public void setHora(Date hora){
		this.hora = hora; 
	} 
	public void setDuplicado_con(String duplicado_con){
		this.duplicado_con = duplicado_con; 
	} 
	public void setIdsolicitud(long idsolicitud){
		this.idsolicitud = idsolicitud; 
	} 
	public void setTipo(int tipo){
		this.tipo = tipo; 
	} 
	public int getIdcandidatos_a_duplicidad(){
		return idcandidatos_a_duplicidad;
	} 
	public String getValores_considerados_duplicados(){
		// Returns an empty string when the value is unset, so callers that split or compare this
		// text never receive null.
		if(valores_considerados_duplicados==null) return "";
		return valores_considerados_duplicados;
	} 
	public Date getFecha(){
		return fecha;
	} 
	public Date getHora(){
		return hora;
	} 
	public String getDuplicado_con(){
		if(duplicado_con==null) return "";
		return duplicado_con;
	} 
	public long getIdsolicitud(){
		return idsolicitud;
	} 
	public int getTipo(){
		return tipo;
	} 
}
