/*
 * Holds one record of 22 mutable fields, mostly Strings, plus an int id, a long ultima_alerta and
 * two more ints. It implements GenericModel and offers one setter and one getter per field. Every
 * String getter returns "" instead of null. The numeric getters return 0 until set. Values are
 * stored exactly as passed in; nothing is checked, trimmed or transformed.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

/**
 * The class defines no equals or hashCode, so instances compare by identity even when their ids
 * match.
 */
public class Monitoristas implements GenericModel {

private int id;
private String foto;
private String nombre;
private String iniciales;
/**
 * password is an ordinary String field, stored and returned exactly as set; getPassword returns ""
 * when it is null.
 */
private String password;
private String direccion1;
private String direccion2;
private String ciudad;
private String estado;
private String operacion;
private String departamento;
private String jefe;
private String telefono;
private String ext;
private String celular;
private String id_nextel;
private String email;
private String field15;
/**
 * ultima_alerta is a long, unlike the int fields, and defaults to 0L.
 */
private long ultima_alerta;
/**
 * grp_seguridad and solo_mensajes are ints with no range check; any int, including negatives, is
 * accepted.
 */
private int grp_seguridad;
private int solo_mensajes;
private String tipo_referencia;


	public Monitoristas() {
		super();
	}

	/**
	 * Sets only id; all other fields keep their defaults, so for example new Monitoristas(7) gives
	 * getId() 7 and getNombre() "".
	 */
	public Monitoristas(int id) {
		this();
		this.id = id;
	}

	/**
	 * id is not final, so setId can replace the value given to the constructor at any time.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setIniciales(String iniciales) {
		this.iniciales = iniciales;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setDireccion1(String direccion1) {
		this.direccion1 = direccion1;
	}
	public void setDireccion2(String direccion2) {
		this.direccion2 = direccion2;
	}
	public void setCiudad(String ciudad) {
		this.ciudad = ciudad;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}
	public void setDepartamento(String departamento) {
		this.departamento = departamento;
	}
	public void setJefe(String jefe) {
		this.jefe = jefe;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setCelular(String celular) {
		this.celular = celular;
	}
	public void setId_nextel(String id_nextel) {
		this.id_nextel = id_nextel;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setField15(String field15) {
		this.field15 = field15;
	}
	public void setUltima_alerta(long ultima_alerta) {
		this.ultima_alerta = ultima_alerta;
	}
	public void setGrp_seguridad(int grp_seguridad) {
		this.grp_seguridad = grp_seguridad;
	}
	public void setSolo_mensajes(int solo_mensajes) {
		this.solo_mensajes = solo_mensajes;
	}
	public void setTipo_referencia(String tipo_referencia) {
		this.tipo_referencia = tipo_referencia;
	}

	public int getId() {
		return this.id;
	}
	public String getFoto() {
		if (this.foto==null) {return ""; }
		return this.foto;
	}
	public String getNombre() {
		if (this.nombre==null) {return ""; }
		return this.nombre;
	}
	public String getIniciales() {
		if (this.iniciales==null) {return ""; }
		return this.iniciales;
	}
	public String getPassword() {
		if (this.password==null) {return ""; }
		return this.password;
	}
	public String getDireccion1() {
		if (this.direccion1==null) {return ""; }
		return this.direccion1;
	}
	public String getDireccion2() {
		if (this.direccion2==null) {return ""; }
		return this.direccion2;
	}
	public String getCiudad() {
		if (this.ciudad==null) {return ""; }
		return this.ciudad;
	}
	public String getEstado() {
		if (this.estado==null) {return ""; }
		return this.estado;
	}
	public String getOperacion() {
		if (this.operacion==null) {return ""; }
		return this.operacion;
	}
	public String getDepartamento() {
		if (this.departamento==null) {return ""; }
		return this.departamento;
	}
	public String getJefe() {
		if (this.jefe==null) {return ""; }
		return this.jefe;
	}
	public String getTelefono() {
		if (this.telefono==null) {return ""; }
		return this.telefono;
	}
	public String getExt() {
		if (this.ext==null) {return ""; }
		return this.ext;
	}
	public String getCelular() {
		if (this.celular==null) {return ""; }
		return this.celular;
	}
	public String getId_nextel() {
		if (this.id_nextel==null) {return ""; }
		return this.id_nextel;
	}
	public String getEmail() {
		if (this.email==null) {return ""; }
		return this.email;
	}
	/**
	 * field15 follows the same null-to-"" rule as the other Strings.
	 */
	public String getField15() {
		if (this.field15==null) {return ""; }
		return this.field15;
	}
	/**
	 * This returns 0 when ultima_alerta was never set, which looks the same as a stored 0.
	 */
	public long getUltima_alerta() {
		return this.ultima_alerta;
	}
	public int getGrp_seguridad() {
		return this.grp_seguridad;
	}
	public int getSolo_mensajes() {
		return this.solo_mensajes;
	}
	/**
	 * tipo_referencia is the last field and returns "" when null, like the other String getters.
	 */
	public String getTipo_referencia() {
		if (this.tipo_referencia==null) {return ""; }
		return this.tipo_referencia;
	}


}
