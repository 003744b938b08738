package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Usuarioscotizador
 * Clase que define los campos de la tabla usuarios_cotizador en
 * la base de datos de Clientes
 */
public class Usuarioscotizador implements GenericModel {

	/**
	 * uid is the key and is a String. An object from the default constructor has no uid until one
	 * is set.
	 */
	private String uid;
	private String contacto;
	private String email;
	private String empresa;
	/**
	 * lada and telefono are separate Strings, and this class never joins them.
	 */
	private String lada;
	private String telefono;
	private String plataforma;
	private int estatus;

	/*
	 * constructor default
	 */
	public Usuarioscotizador() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param uid PK
	 */
	public Usuarioscotizador(String uid) {
		// Default constructor first, then the key.
		this();
		this.uid = uid;
	}

	/*
	 * setter para uid
	 * @param uid
	 */
	public void setUid(String uid){
		this.uid = uid;
	}

	/*
	 * setter para contacto
	 * @param contacto
	 */
	public void setContacto(String contacto){
		this.contacto = contacto;
	}

	/*
	 * setter para email
	 * @param email
	 */
	public void setEmail(String email){
		this.email = email;
	}

	/*
	 * setter para empresa
	 * @param empresa
	 */
	public void setEmpresa(String empresa){
		this.empresa = empresa;
	}

	/*
	 * setter para lada
	 * @param lada
	 */
	public void setLada(String lada){
		this.lada = lada;
	}

	/*
	 * setter para telefono
	 * @param telefono
	 */
	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	/*
	 * setter para plataforma
	 * @param plataforma
	 */
	public void setPlataforma(String plataforma){
		this.plataforma = plataforma;
	}

	/*
	 * setter para estatus
	 * @param estatus
	 */
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}


	/*
	 * getter para uid
	 * @return uid
	 */
	public String getUid(){
		// Returns "" when uid is unset, so an object without a key still yields a non-null id.
		// Test isEmpty() to detect that case.
		if(this.uid == null){
			return "";
		}
		return this.uid;
	}

	/*
	 * getter para contacto
	 * @return contacto
	 */
	public String getContacto(){
		if(this.contacto == null){
			return "";
		}
		return this.contacto;
	}

	/*
	 * getter para email
	 * @return email
	 */
	public String getEmail(){
		if(this.email == null){
			return "";
		}
		return this.email;
	}

	/*
	 * getter para empresa
	 * @return empresa
	 */
	public String getEmpresa(){
		if(this.empresa == null){
			return "";
		}
		return this.empresa;
	}

	/*
	 * getter para lada
	 * @return lada
	 */
	public String getLada(){
		if(this.lada == null){
			return "";
		}
		return this.lada;
	}

	/*
	 * getter para telefono
	 * @return telefono
	 */
	public String getTelefono(){
		if(this.telefono == null){
			return "";
		}
		return this.telefono;
	}

	/*
	 * getter para plataforma
	 * @return plataforma
	 */
	public String getPlataforma(){
		if(this.plataforma == null){
			return "";
		}
		return this.plataforma;
	}

	/*
	 * getter para estatus
	 * @return estatus
	 */
	public int getEstatus(){
		// estatus is an int and reads 0 when never set.
		return this.estatus;
	}


}
