/*
 * Holds one record keyed by idcliente and email, with text fields for identity, address, contact
 * and payment data, plus an int idciudad, estatus, tipopersona and a Date fechanacimiento. Setters
 * store each value exactly as passed, with no trimming, format check or length limit. Every String
 * getter returns "" in place of null. The int getters return 0 when unset, and getFechanacimiento
 * returns null or the stored Date object itself.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientesportalguiasprepagadas implements GenericModel {
	private int idcliente;
	private String email;
	private String nousuario;
	private String password;
	private String rfc;
	private String razonsocial;
	private String apepaterno;
	private String apematerno;
	private String nombre;
	private String calle;
	private String noexterior;
	private String nointerior;
	private String colonia;
	private String cp;
	private int idciudad;
	private int estatus;
	private String telefono;
	private String metodopago;
	private String nocuentapago;
	private Date fechanacimiento;
	/**
	 * tipopersona is an int with no range check, so any value, including 0 when never set, is kept
	 * and returned.
	 */
	private int tipopersona;

	public Clientesportalguiasprepagadas() {
	}

	/**
	 * Sets idcliente and email after the empty constructor, and every other field keeps its
	 * default; new Clientesportalguiasprepagadas(3, null) reads getEmail() as "" and getIdciudad()
	 * as 0.
	 */
	public Clientesportalguiasprepagadas(int idcliente, String email) {
		this();
		this.idcliente = idcliente;
		this.email = email;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNousuario(String nousuario) {
		this.nousuario = nousuario;
	}

	/**
	 * The value is kept exactly as passed; this class does not transform it in any way.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public void setRazonsocial(String razonsocial) {
		this.razonsocial = razonsocial;
	}

	public void setApepaterno(String apepaterno) {
		this.apepaterno = apepaterno;
	}

	public void setApematerno(String apematerno) {
		this.apematerno = apematerno;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCalle(String calle) {
		this.calle = calle;
	}

	public void setNoexterior(String noexterior) {
		this.noexterior = noexterior;
	}

	public void setNointerior(String nointerior) {
		this.nointerior = nointerior;
	}

	public void setColonia(String colonia) {
		this.colonia = colonia;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	/**
	 * idciudad is a plain int, and nothing here checks that it matches any stored city.
	 */
	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setMetodopago(String metodopago) {
		this.metodopago = metodopago;
	}

	public void setNocuentapago(String nocuentapago) {
		this.nocuentapago = nocuentapago;
	}

	public void setFechanacimiento(Date fechanacimiento) {
		this.fechanacimiento = fechanacimiento;
	}

	public void setTipopersona(int tipopersona) {
		this.tipopersona = tipopersona;
	}

	public int getIdcliente() {
		return this.idcliente;
	}

	public String getEmail() {
		if (email == null) {
			return "";
		}
		return this.email;
	}

	public String getNousuario() {
		if (nousuario == null) {
			return "";
		}
		return this.nousuario;
	}

	/**
	 * Like the other String getters, this returns "" for null, so an unset value and one stored as
	 * "" look the same to callers.
	 */
	public String getPassword() {
		if (password == null) {
			return "";
		}
		return this.password;
	}

	public String getRfc() {
		if (rfc == null) {
			return "";
		}
		return this.rfc;
	}

	public String getRazonsocial() {
		if (razonsocial == null) {
			return "";
		}
		return this.razonsocial;
	}

	public String getApepaterno() {
		if (apepaterno == null) {
			return "";
		}
		return this.apepaterno;
	}

	public String getApematerno() {
		if (apematerno == null) {
			return "";
		}
		return this.apematerno;
	}

	public String getNombre() {
		if (nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public String getCalle() {
		if (calle == null) {
			return "";
		}
		return this.calle;
	}

	public String getNoexterior() {
		if (noexterior == null) {
			return "";
		}
		return this.noexterior;
	}

	public String getNointerior() {
		if (nointerior == null) {
			return "";
		}
		return this.nointerior;
	}

	public String getColonia() {
		if (colonia == null) {
			return "";
		}
		return this.colonia;
	}

	/**
	 * cp is kept as a String, so leading zeros survive, and an unset value reads as "" rather than
	 * 0.
	 */
	public String getCp() {
		if (cp == null) {
			return "";
		}
		return this.cp;
	}

	public int getIdciudad() {
		return this.idciudad;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public String getTelefono() {
		if (telefono == null) {
			return "";
		}
		return this.telefono;
	}

	public String getMetodopago() {
		if (metodopago == null) {
			return "";
		}
		return this.metodopago;
	}

	public String getNocuentapago() {
		if (nocuentapago == null) {
			return "";
		}
		return this.nocuentapago;
	}

	/**
	 * Returns the stored Date object itself, so mutating the result changes this record; null
	 * means it was never set.
	 */
	public Date getFechanacimiento() {
		return this.fechanacimiento;
	}

	public int getTipopersona() {
		return this.tipopersona;
	}
}
