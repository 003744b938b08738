/*
 * Holds one call-center staff member. It keeps position and personnel ids, name parts, a city, a
 * status flag, a second personnel id, last-change date and time, and contact details. All String
 * getters return "" in place of null, the int getters return 0 when unset, and the Date getters
 * return null. No setter checks the lengths noted beside the fields.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_callcenter implements GenericModel {
	
	
	private   int idpersonal_callcenter			 ;	//int 
	private   int idcatalogo_puesto	    		 ;	//int
	private   int idpersonal	 				 ;	//int	>idpersonal en personal
	private   String nombre		 ;	//string(30)
	private   String apepaterno ; 			//string(30)
	private   String apematerno ; 			//string(30)
	/**
	 * Unlike the int idciudad in Ll_cotizacion and Ll_destinos, this city id is a String, so
	 * comparing the two needs a conversion.
	 */
	private   String idciudad ; 			//string(30)	 >idciudad en c_ciudades
	/**
	 * The setter takes any int and getEstatus returns it unchanged, so values other than 1 and 0
	 * are kept as they are.
	 */
	private   int estatus 					;//int 	  True =1 False= 0
	private   int   idpersonal_alta ;		//int	>idpersonal en personal
	/**
	 * fechamod and horamod are separate Date objects that start null, and no setter fills them in
	 * automatically.
	 */
	private   Date        fechamod ;		//fecha
	private   Date        horamod ; 		//hora
	private   String telfijo ;				//string(10)
	private   String extension ; 			//string(4)	
	private   String nextel ; 				//string(13)
	private   String correo ; 				//string(40)

	
	public Personal_callcenter(){}
	
	/**
	 * Sets only idpersonal_callcenter; e.g. new Personal_callcenter(4) reads back estatus 0 and
	 * nombre "".
	 */
	public Personal_callcenter(int idpersonal_callcenter) {
		this();
		this.idpersonal_callcenter=idpersonal_callcenter;  			
	}


	public void setIdpersonal_callcenter(int idpersonal_callcenter) {
		this.idpersonal_callcenter = idpersonal_callcenter;
	}



	public void setIdcatalogo_puesto(int idcatalogo_puesto) {
		this.idcatalogo_puesto = idcatalogo_puesto;
	}



	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}



	public void setNombre(String nombre) {
		this.nombre = nombre;
	}



	public void setApepaterno(String apepaterno) {
		this.apepaterno = apepaterno;
	}



	public void setApematerno(String apematerno) {
		this.apematerno = apematerno;
	}



	public void setIdciudad(String idciudad) {
		this.idciudad = idciudad;
	}



	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}



	/**
	 * Kept apart from idpersonal, and the two may hold different ids.
	 */
	public void setIdpersonal_alta(int idpersonal_alta) {
		this.idpersonal_alta = idpersonal_alta;
	}



	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}



	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}



	public void setTelfijo(String telfijo) {
		this.telfijo = telfijo;
	}



	public void setExtension(String extension) {
		this.extension = extension;
	}



	public void setNextel(String nextel) {
		this.nextel = nextel;
	}



	public void setCorreo(String correo) {
		this.correo = correo;
	}



	public int getIdpersonal_callcenter() {
		return idpersonal_callcenter;
	}



	public int getIdcatalogo_puesto() {
		return idcatalogo_puesto;
	}



	public int getIdpersonal() {
		return idpersonal;
	}



	public String getNombre() {
		if(this.nombre==null) return "";
		return nombre;
	}



	public String getApepaterno() {
		if(this.apepaterno==null) return "";
		return apepaterno;
	}



	public String getApematerno() {
		if(this.apematerno==null) return "";
		return apematerno;
	}



	public String getIdciudad() {
		if(this.idciudad==null) return "";
		return idciudad;
	}



	public int getEstatus() {
		return estatus;
	}



	public int getIdpersonal_alta() {
		return idpersonal_alta;
	}



	public Date getFechamod() {
		return fechamod;
	}



	public Date getHoramod() {
		return horamod;
	}



	/**
	 * Returns "" for null, so to callers a missing phone number looks the same as one set to "".
	 */
	public String getTelfijo() {
		if(this.telfijo==null) return "";
		return telfijo;
	}



	public String getExtension() {
		if(this.extension==null) return "";
		return extension;
	}



	public String getNextel() {
		if(this.nextel==null) return "";
		return nextel;
	}



	public String getCorreo() {
		if(this.correo==null) return "";
		return correo;
	}

	
	
	

}
