/*
 * Carries one vw_users row, grouping the id_account, id_token, idcliente and idoficina values with
 * name, aplicacion and token strings and a caducidad_token date. It has only the no-arg
 * constructor, so every value arrives through a setter and leaves through a getter, with no checks
 * in between. The String getters return an empty string for null. The int getters return 0 and
 * getCaducidad_token returns null until set.
 */
package syveto.model.envia_syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	vw_users, del esquema
 * 
 * 	envia_syveto
 * 
 */

public class Vw_users implements GenericModel {

	private int id_account;
	
	private int id_token;
	
	private int idcliente;
	
	/**
	 * idoficina is a String here, as in Personal and Cuadrillasmaniobras, while idcliente is an
	 * int. Compare idoficina values with equals, not ==.
	 */
	private String idoficina;
	
	private String nombrecliente;
	
	private String oficina;
	
	private String aplicacion;
	
	private String token_maestro;
	
	private String token_access;
	
	/**
	 * caducidad_token is the only Date field and has no null-to-default handling, so code that
	 * reads it must check for null before comparing it.
	 */
	private Date caducidad_token;
	
	private String estatus_token;
	
	/**
	 *   Constructor -- clase vista sin indice principal --
	 */
	
	public Vw_users() {
		
	}								
							
	
	public void setId_account(int id_account) {
		
			this.id_account = id_account;
		
	}
	
	public void setId_token(int id_token) {
		
			this.id_token = id_token;
		
	}
	
	public void setIdcliente(int idcliente) {
		
			this.idcliente = idcliente;
		
	}
	
	public void setIdoficina(String idoficina) {
		
			this.idoficina = idoficina;
		
	}
	
	public void setNombrecliente(String nombrecliente) {
		
			this.nombrecliente = nombrecliente;
		
	}
	
	public void setOficina(String oficina) {
		
			this.oficina = oficina;
		
	}
	
	public void setAplicacion(String aplicacion) {
		
			this.aplicacion = aplicacion;
		
	}
	
	public void setToken_maestro(String token_maestro) {
		
			this.token_maestro = token_maestro;
		
	}
	
	public void setToken_access(String token_access) {
		
			this.token_access = token_access;
		
	}
	
	public void setCaducidad_token(Date caducidad_token) {
		
			this.caducidad_token = caducidad_token;
		
	}
	
	public void setEstatus_token(String estatus_token) {
		
			this.estatus_token = estatus_token;
		
	}
	
	
	public int getId_account() {
		
			return this.id_account;
		
	}
	
	public int getId_token() {
		
			return this.id_token;
		
	}
	
	public int getIdcliente() {
		
			return this.idcliente;
		
	}
	
	public String getIdoficina() {
		
			if(this.idoficina == null){
				return "";
			}
			
			return this.idoficina;
		
	}
	
	public String getNombrecliente() {
		
			if(this.nombrecliente == null){
				return "";
			}
			
			return this.nombrecliente;
		
	}
	
	public String getOficina() {
		
			if(this.oficina == null){
				return "";
			}
			
			return this.oficina;
		
	}
	
	public String getAplicacion() {
		
			if(this.aplicacion == null){
				return "";
			}
			
			return this.aplicacion;
		
	}
	
	public String getToken_maestro() {
		
			// An unset token_maestro reads as "", which a caller cannot tell apart from a stored
			// empty string.
			if(this.token_maestro == null){
				return "";
			}
			
			return this.token_maestro;
		
	}
	
	public String getToken_access() {
		
			if(this.token_access == null){
				return "";
			}
			
			return this.token_access;
		
	}
	
	public Date getCaducidad_token() {
		
			return this.caducidad_token;
		
	}
	
	public String getEstatus_token() {
		
			// The same holds for estatus_token: null and "" both come back as "".
			if(this.estatus_token == null){
				return "";
			}
			
			return this.estatus_token;
		
	}
	
	
}
