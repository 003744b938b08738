/*
 * Mutable data holder keyed by an int idruta and a String serie. It carries seven int fields,
 * lunes through domingo, plus day counts, km figures, averages, a rendimiento value and a
 * tipofichatecnica code. Callers fill it through the two-argument constructor or the setters and
 * read it back through the getters, in any order. No field is computed from another or checked
 * against a range. Only getSerie turns a stored null into an empty string.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Detalle_circuito implements GenericModel{
	private int idruta;
	private String serie;
	private int lunes;
	private int martes;
	private int miercoles;
	private int jueves;
	private int viernes;
	private int sabado;
	private int domingo;
	private int diasreparto;
	private double kmrecorrido;
	private double kmreparto;
	/**
	 * Stored as given: no setter adds kmrecorrido and kmreparto into it, so with 40.5 and 12.0
	 * set, getKmtotal still returns 0.0 until setKmtotal is called.
	 */
	private double kmtotal;
	private double promedioflete;
	private double promediounidad;
	/**
	 * Held separately from promedioflete and promediounidad; no division happens here, so a zero
	 * promediounidad raises nothing in this class.
	 */
	private double promediofleteporunidad;
	private double rendimiento;
	private int diasrecorrido;
	private int tipofichatecnica;
	public Detalle_circuito() { }

	/**
	 * Sets only the key pair; this() runs the empty no-arg constructor, so the other fields keep
	 * the Java defaults of 0 and 0.0.
	 */
	public Detalle_circuito(int idruta,String serie) {
		this();
		this.idruta=idruta;
		this.serie=serie;
	}

	public void setIdruta(int idruta) {
		this.idruta=idruta;
	}
	public void setSerie(String serie) {
		this.serie=serie;
	}
	public void setLunes(int lunes) {
		this.lunes=lunes;
	}
	public void setMartes(int martes) {
		this.martes=martes;
	}
	public void setMiercoles(int miercoles) {
		this.miercoles=miercoles;
	}
	public void setJueves(int jueves) {
		this.jueves=jueves;
	}
	public void setViernes(int viernes) {
		this.viernes=viernes;
	}
	public void setSabado(int sabado) {
		this.sabado=sabado;
	}
	public void setDomingo(int domingo) {
		this.domingo=domingo;
	}
	public void setDiasreparto(int diasreparto) {
		this.diasreparto=diasreparto;
	}
	public void setKmrecorrido(double kmrecorrido) {
		this.kmrecorrido=kmrecorrido;
	}
	public void setKmreparto(double kmreparto) {
		this.kmreparto=kmreparto;
	}
	public void setKmtotal(double kmtotal) {
		this.kmtotal=kmtotal;
	}
	public void setPromedioflete(double promedioflete) {
		this.promedioflete=promedioflete;
	}
	public void setPromediounidad(double promediounidad) {
		this.promediounidad=promediounidad;
	}
	public void setPromediofleteporunidad(double promediofleteporunidad) {
		this.promediofleteporunidad=promediofleteporunidad;
	}
	public void setRendimiento(double rendimiento) {
		this.rendimiento=rendimiento;
	}
	public void setDiasrecorrido(int diasrecorrido) {
		this.diasrecorrido=diasrecorrido;
	}
	public void setTipofichatecnica(int tipofichatecnica) {
		this.tipofichatecnica=tipofichatecnica;
	}
			

	public int getIdruta() {
		return idruta;
	} 

	/**
	 * Returns "" rather than null, for example after new Detalle_circuito(3, null), while the
	 * field itself stays null.
	 */
	public String getSerie()
	{
		if(serie == null)
		return ""; 
		else
		return serie;
	}
	public int getLunes() {
		return lunes;
	} 

	public int getMartes() {
		return martes;
	} 

	public int getMiercoles() {
		return miercoles;
	} 

	public int getJueves() {
		return jueves;
	} 

	public int getViernes() {
		return viernes;
	} 

	public int getSabado() {
		return sabado;
	} 

	public int getDomingo() {
		return domingo;
	} 

	public int getDiasreparto() {
		return diasreparto;
	} 

	public double getKmrecorrido() {
		return kmrecorrido;
	} 

	public double getKmreparto() {
		return kmreparto;
	} 

	public double getKmtotal() {
		return kmtotal;
	} 

	public double getPromedioflete() {
		return promedioflete;
	} 

	public double getPromediounidad() {
		return promediounidad;
	} 

	public double getPromediofleteporunidad() {
		return promediofleteporunidad;
	} 

	public double getRendimiento() {
		return rendimiento;
	} 

	public int getDiasrecorrido() {
		return diasrecorrido;
	} 

	public int getTipofichatecnica() {
		return tipofichatecnica;
	} 

}
