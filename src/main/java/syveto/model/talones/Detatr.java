/*
 * Groups extra per-talon data keyed by cla_talon in a mutable bean. Setters store arguments
 * unchanged, and getters return them, except that every String getter turns null into "". Nothing
 * here computes or checks values: amounts, percentages, distances and int codes are independent
 * fields, and fechacita stays null until set. The one-argument constructor gives an object with
 * only cla_talon filled, to be completed through setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implements GenericModel without adding methods for it. Each field is written only by its own
 * setter, apart from cla_talon, which the one-argument constructor also sets.
 */
public class Detatr implements GenericModel
{
	private String cla_talon;
		public void setCla_talon(String x) { this.cla_talon=x; }
		public String getCla_talon() { if(cla_talon==null) return ""; else return cla_talon; }

	private int idpersonalcotiza;
		public void setIdpersonalcotiza(int x) { this.idpersonalcotiza=x; }
		public int getIdpersonalcotiza() { return idpersonalcotiza; }

	private int idpersonalrecibe;
		public void setIdpersonalrecibe(int x) { this.idpersonalrecibe=x; }
		public int getIdpersonalrecibe() { return idpersonalrecibe; }

	/**
	 * No code here links porcentaje to importeporcentaje. Each keeps whatever was last set, so
	 * changing porcentaje leaves importeporcentaje at its old value, 0.0 if it was never set.
	 */
	private double porcentaje;
		public void setPorcentaje(double x) { this.porcentaje=x; }
		public double getPorcentaje() { return porcentaje; }

	private double importeporcentaje;
		public void setImporteporcentaje(double x) { this.importeporcentaje=x; }
		public double getImporteporcentaje() { return importeporcentaje; }

	/**
	 * Held as a String while most other identifiers here are int, so an unset value reads back as
	 * "" rather than 0.
	 */
	private String idcotizacion; 
		public void setIdcotizacion(String x) { this.idcotizacion=x; }
		public String getIdcotizacion() { if(idcotizacion==null) return ""; else return idcotizacion; }

	/**
	 * The only Date field in the class. Its getter has no default and returns null when unset,
	 * unlike the String getters.
	 */
	private Date fechacita;
		public void setFechacita(Date x) { this.fechacita=x; }
		public Date getFechacita() { return fechacita; }

	private int motivocancelacion;
		public void setMotivocancelacion(int x) { this.motivocancelacion=x; }
		public int getMotivocancelacion() { return motivocancelacion; }

	private String metodopago;
		public void setMetodopago(String x) { this.metodopago=x; }
		public String getMetodopago() { if(metodopago==null) return ""; else return metodopago; }

	private String nocuentapago; 
		public void setNocuentapago(String x) { this.nocuentapago=x; }
		public String getNocuentapago() { if(nocuentapago==null) return ""; else return nocuentapago; }

	/**
	 * Kept as an int with no range check. The setter accepts any value, including negatives, and
	 * an unset object reads 0.
	 */
	private int materialpeligroso;
		public void setMaterialpeligroso(int x) { this.materialpeligroso=x; }
		public int getMaterialpeligroso() { return materialpeligroso; }
		
	private int tiposeguro;
		public void setTiposeguro(int x) { this.tiposeguro=x; }
		public int getTiposeguro() { return tiposeguro; }
		
	private int moduloelaboracion;
		public void setModuloelaboracion(int x) { this.moduloelaboracion=x; }
		public int getModuloelaboracion() { return moduloelaboracion; }
		
	/**
	 * km and kmtiporecorrido are independent doubles. Neither is derived from idtiporecorrido or
	 * from the other, so the caller must set both.
	 */
	private double km;
		public void setKm(double x) { this.km=x; }
		public double getKm() { return km; }
		
	private int idtiporecorrido;
		public void setIdtiporecorrido(int x) { this.idtiporecorrido=x; }
		public int getIdtiporecorrido() { return idtiporecorrido; }
		
	private double kmtiporecorrido;
		public void setKmtiporecorrido(double x) { this.kmtiporecorrido=x; }
		public double getKmtiporecorrido() { return kmtiporecorrido; }
		
	/**
	 * Stored as a plain int with no range check, so the getter returns exactly what was last set,
	 * or 0 by default.
	 */
	private int facturado;
		public void setFacturado(int x) { this.facturado=x; }
		public int getFacturado() { return facturado; }
		
	/**
	 * Like porcentaje, porcquimico is stored on its own and does not change when other amounts
	 * change.
	 */
	private double porcquimico;
		public void setPorcquimico(double x) { this.porcquimico=x; }
		public double getPorcquimico() { return porcquimico; }
		
	private String etiseguro; 
		public void setEtiseguro(String x) { this.etiseguro=x; } 
		public String getEtiseguro() { if(etiseguro==null) return ""; else return etiseguro; }
		
	private int idseguro;
		public void setIdseguro(int x) { this.idseguro=x; }
		public int getIdseguro() { return idseguro; }
		
	private int tiposervicio;
		public void setTiposervicio(int x) { this.tiposervicio=x; }
		public int getTiposervicio() { return tiposervicio; }
		
	private int idtipomaniobra;
		public void setIdtipomaniobra(int x) { this.idtipomaniobra=x; }
		public int getIdtipomaniobra() { return idtipomaniobra; }
		
	private int viajepasaliquidar;
		public void setViajepasaliquidar(int x) { this.viajepasaliquidar=x; }
		public int getViajepasaliquidar() { return viajepasaliquidar; }
		
	private String especificacionescarga;
		public void setEspecificacionescarga(String x) { this.especificacionescarga=x; } 
		public String getEspecificacionescarga() { if(especificacionescarga==null) return ""; else return especificacionescarga; }
		
	private String horariopaqueteria;
		public void setHorariopaqueteria(String x) { this.horariopaqueteria=x; } 
		public String getHorariopaqueteria() { if(horariopaqueteria==null) return ""; else return horariopaqueteria; }
		
	private String horariocompleto;
		public void setHorariocompleto(String x) { this.horariocompleto=x; } 
		public String getHorariocompleto() { if(horariocompleto==null) return ""; else return horariocompleto; }
		
	private String condicionesespeciales;
		public void setCondicionesespeciales(String x) { this.condicionesespeciales=x; } 
		public String getCondicionesespeciales() { if(condicionesespeciales==null) return ""; else return condicionesespeciales; }
		
	private String polizacautivo;
		public void setPolizacautivo(String x) { this.polizacautivo=x; } 
		public String getPolizacautivo() { if(polizacautivo==null) return ""; else return polizacautivo; }
		
	private String obsmaniobras;
		public void setObsmaniobras(String x) { this.obsmaniobras=x; } 
		public String getObsmaniobras() { if(obsmaniobras==null) return ""; else return obsmaniobras; }
		
	private String otrosdatos;
		public void setOtrosdatos(String x) { this.otrosdatos=x; } 
		public String getOtrosdatos() { if(otrosdatos==null) return ""; else return otrosdatos; }
		
	/**
	 * coloniazonificacion and cpzonificacion are Strings, so a value with leading zeros keeps
	 * them, and an unset one reads "".
	 */
	private String coloniazonificacion;
		public void setColoniazonificacion(String x) { this.coloniazonificacion=x; } 
		public String getColoniazonificacion() { if(coloniazonificacion==null) return ""; else return coloniazonificacion; }
		
	private String cpzonificacion;
		public void setCpzonificacion(String x) { this.cpzonificacion=x; } 
		public String getCpzonificacion() { if(cpzonificacion==null) return ""; else return cpzonificacion; }
		
	private int serviciotalon;
		public void setServiciotalon(int x) { this.serviciotalon=x; }
		public int getServiciotalon() { return serviciotalon; }
		
	private String remision_electronica;
		public void setRemision_electronica(String x) { this.remision_electronica=x; } 
		public String getRemision_electronica() { if(remision_electronica==null) return ""; else return remision_electronica; }
		
	private String etiiva;
		public void setEtiiva(String x) { this.etiiva=x; } 
		public String getEtiiva() { if(etiiva==null) return ""; else return etiiva; }
		
	/**
	 * Leaves all fields at their Java defaults: numbers 0, fechacita null, and Strings null
	 * internally but "" through their getters.
	 */
	public Detatr()
	{
		
	}
	
	/**
	 * Chains to the empty constructor and sets only cla_talon. Passing null still yields "" from
	 * getCla_talon().
	 */
	public Detatr(String cla_talon)
	{
		this();
		this.cla_talon=cla_talon;
	}
}
