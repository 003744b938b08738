/*
 * Holds one row of totals as mutable state, keyed by fecha and idreporte through the two-argument
 * constructor. It performs no arithmetic: every total, count and average is stored as given and
 * read back unchanged, so any relation among them is kept only by the code that sets them. Getters
 * of the String fields turn null into "", while getFecha may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Compared with Reporteviajesdiasporservicio, this row adds talonesdistribucion, totalocurre,
 * totalconexion, totaldistribucion and the talonesocurre and talonesconexion counts, and its
 * constructor takes no tiposervicio.
 */
public class Reporteviajesdias implements GenericModel{

	private Date fecha;
	private int idreporte;
	private int numerocircuito;
	private String serie;
	private String horariosalida;
	/**
	 * The field, setToalrecoleccion and getToalrecoleccion share this spelling, so any code that
	 * reaches the value by name must use it exactly as written.
	 */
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
	/**
	 * Besides idreporte and numerocircuito, only talonesdistribucion, talonesocurre and
	 * talonesconexion are int; every other figure is a double and so can hold fractional values.
	 */
	private int talonesdistribucion;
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
	private double totalocurre;
	/**
	 * promedioventa is not recomputed when any total changes; it changes only through
	 * setPromedioventa.
	 */
	private double promedioventa;
	private double totalotrosorigen;
	private double totalotrosdestino;
	private double totalguiasrecoleccion;
	private double totalconexion;
	private int talonesocurre;
	private int talonesconexion;
	private double totaldistribucion;

	public Reporteviajesdias() {
	}

	/**
	 * Fills only fecha and idreporte after chaining to the empty constructor; every double stays
	 * 0.0, each other int 0, and serie, horariosalida and observaciones stay null until set, which
	 * their getters report as "".
	 */
	public Reporteviajesdias(
		Date fecha,
		int idreporte
	) {
		this();
		// The Date is stored by reference, not copied, so a caller that later mutates the same
		// Date object changes this row's fecha too.
		this.fecha = fecha;
		this.idreporte = idreporte;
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

	public void setTalonesdistribucion( int value ) {
		this.talonesdistribucion = value;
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

	public void setTotalocurre( double value ) {
		this.totalocurre = value;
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

	public void setTotalconexion( double value ) {
		this.totalconexion = value;
	}

	public void setTalonesocurre( int value ) {
		this.talonesocurre = value;
	}

	public void setTalonesconexion( int value ) {
		this.talonesconexion = value;
	}

	public void setTotaldistribucion( double value ) {
		this.totaldistribucion = value;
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

	public int getTalonesdistribucion() {
		return this.talonesdistribucion;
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

	public double getTotalocurre() {
		return this.totalocurre;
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

	public double getTotalconexion() {
		return this.totalconexion;
	}

	public int getTalonesocurre() {
		return this.talonesocurre;
	}

	public int getTalonesconexion() {
		return this.talonesconexion;
	}

	public double getTotaldistribucion() {
		return this.totaldistribucion;
	}
}
