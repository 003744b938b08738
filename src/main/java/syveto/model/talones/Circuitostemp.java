/*
 * Holds one record of int ids, strings and Date values that callers fill through setters and read
 * back through getters, typed as GenericModel so it fits core code that takes that interface. No
 * method reads or checks any other field: each setter stores its argument as given and each getter
 * returns one field. String getters turn a null field into "", while Date getters return null or
 * the same Date object that was stored, so mutating a returned Date changes this record too. Int
 * fields that were never set read as 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitostemp implements GenericModel {
	/**
	 * Only this field and idpersonal are filled by the keyed constructor; every other field keeps
	 * its Java default until a setter runs.
	 */
	private int idcircuitostemp;
	private int idpersonal;
	private int idruta;
	private String serie;
	private String nombre;
	private int dia;
	private int conminimo;
	/**
	 * Hour values and the fecha* date values sit in separate Date fields, and nothing in this
	 * class combines a date with an hour, so callers pair them themselves.
	 */
	private Date horasalida;
	private int conmaximo;
	private Date horallegada;
	private int diasalida;
	private int diallegada;
	private String nocircuito;
	private Date fechasalestipulada;
	private Date fechallegadaestipulada;
	private String noeconomico;
	private Date fechasalreal;
	private Date horasalreal;
	private Date fechallegreal;
	private Date horallegreal;
	private String numerocircuito;

	/**
	 * Leaves every field at its default, so String getters return "", Date getters null and int
	 * getters 0.
	 */
	public Circuitostemp() {
	}

	/**
	 * Runs the no-argument constructor first, then sets only the two ids; new Circuitostemp(5, 12)
	 * still reads idruta as 0, getSerie() as "" and getHorasalida() as null.
	 */
	public Circuitostemp(int idcircuitostemp, int idpersonal) {
		this();
		this.idcircuitostemp = idcircuitostemp;
		this.idpersonal = idpersonal;
	}

	/**
	 * Setters do no validation: negative ids, null strings and null dates are stored unchanged.
	 */
	public void setIdcircuitostemp(int idcircuitostemp) {
		this.idcircuitostemp = idcircuitostemp;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDia(int dia) {
		this.dia = dia;
	}

	public void setConminimo(int conminimo) {
		this.conminimo = conminimo;
	}

	public void setHorasalida(Date horasalida) {
		this.horasalida = horasalida;
	}

	public void setConmaximo(int conmaximo) {
		this.conmaximo = conmaximo;
	}

	public void setHorallegada(Date horallegada) {
		this.horallegada = horallegada;
	}

	public void setDiasalida(int diasalida) {
		this.diasalida = diasalida;
	}

	public void setDiallegada(int diallegada) {
		this.diallegada = diallegada;
	}

	public void setNocircuito(String nocircuito) {
		this.nocircuito = nocircuito;
	}

	public void setFechasalestipulada(Date fechasalestipulada) {
		this.fechasalestipulada = fechasalestipulada;
	}

	public void setFechallegadaestipulada(Date fechallegadaestipulada) {
		this.fechallegadaestipulada = fechallegadaestipulada;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setFechasalreal(Date fechasalreal) {
		this.fechasalreal = fechasalreal;
	}

	public void setHorasalreal(Date horasalreal) {
		this.horasalreal = horasalreal;
	}

	public void setFechallegreal(Date fechallegreal) {
		this.fechallegreal = fechallegreal;
	}

	public void setHorallegreal(Date horallegreal) {
		this.horallegreal = horallegreal;
	}

	public void setNumerocircuito(String numerocircuito) {
		this.numerocircuito = numerocircuito;
	}

	public int getIdcircuitostemp() {
		return this.idcircuitostemp;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public int getIdruta() {
		return this.idruta;
	}

	public String getSerie() {
		// The null check means a field never set and a field set to "" both come back as "", so
		// callers cannot tell the two apart from this getter.
		if (serie == null) {
			return "";
		}
		return this.serie;
	}

	public String getNombre() {
		if (nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public int getDia() {
		return this.dia;
	}

	public int getConminimo() {
		return this.conminimo;
	}

	public Date getHorasalida() {
		return this.horasalida;
	}

	public int getConmaximo() {
		return this.conmaximo;
	}

	public Date getHorallegada() {
		return this.horallegada;
	}

	public int getDiasalida() {
		return this.diasalida;
	}

	public int getDiallegada() {
		return this.diallegada;
	}

	public String getNocircuito() {
		if (nocircuito == null) {
			return "";
		}
		return this.nocircuito;
	}

	public Date getFechasalestipulada() {
		return this.fechasalestipulada;
	}

	public Date getFechallegadaestipulada() {
		return this.fechallegadaestipulada;
	}

	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		}
		return this.noeconomico;
	}

	public Date getFechasalreal() {
		return this.fechasalreal;
	}

	public Date getHorasalreal() {
		return this.horasalreal;
	}

	public Date getFechallegreal() {
		return this.fechallegreal;
	}

	public Date getHorallegreal() {
		return this.horallegreal;
	}

	/**
	 * Same null-to-"" rule as the other String getters, although numerocircuito and nocircuito are
	 * separate fields and setting one leaves the other untouched.
	 */
	public String getNumerocircuito() {
		if (numerocircuito == null) {
			return "";
		}
		return this.numerocircuito;
	}
}
