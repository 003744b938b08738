/*
 * Holds one row of totals per fecha, idreporte and tiposervicio, the three values the full
 * constructor sets. Like Reporteviajesdias it only stores and returns figures, computing none, and
 * its String getters turn null into "". It lacks that class's talones counts and its ocurre,
 * conexion and distribucion totals, so the two classes do not match field for field.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteviajesdiasporservicio implements GenericModel{

	private Date fecha;
	private int idreporte;
	private int numerocircuito;
	private String serie;
	private String horariosalida;
	private double toalrecoleccion;
	private double totalmaniobras;
	private double totalcdp;
	private double totalflete;
	/**
	 * totalreal and totaldocumentado are independent fields; nothing here compares or reconciles
	 * them.
	 */
	private double totalreal;
	private double totaldocumentado;
	private String observaciones;
	private double totalseguro;
	private double totalcapufe;
	private double totalentrega;
	private double totalferry;
	private double totaldescuento;
	private double totalolrvc;
	private double totalimporteotros;
	private double totalgps;
	private double totalsubtotal;
	private double totaliva;
	private double totalretenciones;
	private double totalotraslineas;
	/**
	 * promedioventa is stored like the totals and is not recomputed when any of them changes; only
	 * setPromedioventa alters it.
	 */
	private double promedioventa;
	private double totalotrosorigen;
	private double totalotrosdestino;
	private double totalguiasrecoleccion;
	/**
	 * tiposervicio has no range check; any int the caller passes, including 0 or a negative value,
	 * is stored and returned unchanged.
	 */
	private int tiposervicio;

	public Reporteviajesdiasporservicio() {
	}

	/**
	 * The three key values are the only ones set here; all doubles start at 0.0, numerocircuito at
	 * 0, and the String fields and nothing else at null.
	 */
	public Reporteviajesdiasporservicio(
		Date fecha,
		int idreporte,
		int tiposervicio
	) {
		this();
		// fecha keeps the caller's Date reference; mutating that object afterwards alters this
		// row's fecha.
		this.fecha = fecha;
		this.idreporte = idreporte;
		this.tiposervicio = tiposervicio;
	}

	public void setFecha( Date value ) {
		this.fecha = value;
	}

	public void setIdreporte( int value ) {
		this.idreporte = value;
	}

	public void setNumerocircuito( int value ) {
		this.numerocircuito = value;
	}

	public void setSerie( String value ) {
		this.serie = value;
	}

	public void setHorariosalida( String value ) {
		this.horariosalida = value;
	}

	/**
	 * The field, setToalrecoleccion and getToalrecoleccion share this spelling, so any code that
	 * reaches the value by name must use it exactly as written.
	 */
	public void setToalrecoleccion( double value ) {
		this.toalrecoleccion = value;
	}

	public void setTotalmaniobras( double value ) {
		this.totalmaniobras = value;
	}

	public void setTotalcdp( double value ) {
		this.totalcdp = value;
	}

	public void setTotalflete( double value ) {
		this.totalflete = value;
	}

	public void setTotalreal( double value ) {
		this.totalreal = value;
	}

	public void setTotaldocumentado( double value ) {
		this.totaldocumentado = value;
	}

	public void setObservaciones( String value ) {
		this.observaciones = value;
	}

	public void setTotalseguro( double value ) {
		this.totalseguro = value;
	}

	public void setTotalcapufe( double value ) {
		this.totalcapufe = value;
	}

	public void setTotalentrega( double value ) {
		this.totalentrega = value;
	}

	public void setTotalferry( double value ) {
		this.totalferry = value;
	}

	public void setTotaldescuento( double value ) {
		this.totaldescuento = value;
	}

	public void setTotalolrvc( double value ) {
		this.totalolrvc = value;
	}

	public void setTotalimporteotros( double value ) {
		this.totalimporteotros = value;
	}

	public void setTotalgps( double value ) {
		this.totalgps = value;
	}

	public void setTotalsubtotal( double value ) {
		this.totalsubtotal = value;
	}

	public void setTotaliva( double value ) {
		this.totaliva = value;
	}

	public void setTotalretenciones( double value ) {
		this.totalretenciones = value;
	}

	public void setTotalotraslineas( double value ) {
		this.totalotraslineas = value;
	}

	public void setPromedioventa( double value ) {
		this.promedioventa = value;
	}

	public void setTotalotrosorigen( double value ) {
		this.totalotrosorigen = value;
	}

	public void setTotalotrosdestino( double value ) {
		this.totalotrosdestino = value;
	}

	public void setTotalguiasrecoleccion( double value ) {
		this.totalguiasrecoleccion = value;
	}

	/**
	 * A key value can be replaced after construction, so a row's tiposervicio need not match what
	 * the constructor received.
	 */
	public void setTiposervicio( int value ) {
		this.tiposervicio = value;
	}

	/**
	 * Returns the stored Date itself, or null if neither the constructor nor setFecha supplied
	 * one.
	 */
	public Date getFecha() {
		return this.fecha;
	}

	public int getIdreporte() {
		return this.idreporte;
	}

	public int getNumerocircuito() {
		return this.numerocircuito;
	}

	/**
	 * Returns "" for a null serie; the same null-to-"" rule holds in getHorariosalida and
	 * getObservaciones, but not in getFecha.
	 */
	public String getSerie() {
		if ( this.serie == null) {
			return "";
		} else {
			return this.serie;
		}
	}

	public String getHorariosalida() {
		if ( this.horariosalida == null) {
			return "";
		} else {
			return this.horariosalida;
		}
	}

	public double getToalrecoleccion() {
		return this.toalrecoleccion;
	}

	public double getTotalmaniobras() {
		return this.totalmaniobras;
	}

	public double getTotalcdp() {
		return this.totalcdp;
	}

	public double getTotalflete() {
		return this.totalflete;
	}

	public double getTotalreal() {
		return this.totalreal;
	}

	public double getTotaldocumentado() {
		return this.totaldocumentado;
	}

	public String getObservaciones() {
		if ( this.observaciones == null) {
			return "";
		} else {
			return this.observaciones;
		}
	}

	public double getTotalseguro() {
		return this.totalseguro;
	}

	public double getTotalcapufe() {
		return this.totalcapufe;
	}

	public double getTotalentrega() {
		return this.totalentrega;
	}

	public double getTotalferry() {
		return this.totalferry;
	}

	public double getTotaldescuento() {
		return this.totaldescuento;
	}

	public double getTotalolrvc() {
		return this.totalolrvc;
	}

	public double getTotalimporteotros() {
		return this.totalimporteotros;
	}

	public double getTotalgps() {
		return this.totalgps;
	}

	public double getTotalsubtotal() {
		return this.totalsubtotal;
	}

	public double getTotaliva() {
		return this.totaliva;
	}

	public double getTotalretenciones() {
		return this.totalretenciones;
	}

	public double getTotalotraslineas() {
		return this.totalotraslineas;
	}

	public double getPromedioventa() {
		return this.promedioventa;
	}

	public double getTotalotrosorigen() {
		return this.totalotrosorigen;
	}

	public double getTotalotrosdestino() {
		return this.totalotrosdestino;
	}

	public double getTotalguiasrecoleccion() {
		return this.totalguiasrecoleccion;
	}

	public int getTiposervicio() {
		return this.tiposervicio;
	}
}
