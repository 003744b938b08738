/*
 * Holds one record of ids, rates, amounts, dates and text as plain mutable fields, filled through
 * the constructors and setters and read back through the getters. No method computes one field
 * from another or checks a value, so an amount such as total stays whatever was last set. The four
 * String getters turn a null field into an empty string, while the two Date getters can still
 * return null.
 */
package syveto.servertaller.model.facturacion;

import syveto.core.GenericModel;

import java.util.Date;

public class Facturas implements GenericModel {

	private int idempresa;			//idempresa
	private int idfactura;			//idfactura
	private int tipo;					// tipo
	private int idfolio;				// idfolio
	/**
	 * Like the other String fields it starts null; getIdoficina hides that by returning an empty
	 * string.
	 */
	private String idoficina;
	private String serie;			// serie
	private int idcliente;			// idcliente
	private Date fecha;				// fecha
	private double subtotal;		// subtotal
	private double por_iva;			// por_iva
	private double iva;				// iva
	private double por_ieps;		// por_ieps
	private double ieps;			// ieps
	private double por_ret;			// por_ret
	private double retencion;		// retencion
	private double por_isr;			// por_isr
	private double isr;				// isr
	private double por_desc;		// por_desc
	private double descuento;		// descuento
	private double total;			// total
	private Date fechapago;			// fechapago
	private int idmoneda;			// idmoneda
	private double abono;			// abono
	private double tipocambio;		// tipocambio
	private int altapor;			// altapor
	private String observaciones;	// observaciones
	private int estatus;			// estatus
	private String cta_predial;		// cta_predial
	
	/**
	 * Leaves every numeric field at 0 and every String and Date field at null.
	 */
	public Facturas() {
		super();
	}
	
	/**
	 * Runs the no-argument constructor first, then sets only the three key fields; for example new
	 * Facturas(1, 20, 3) gives idempresa 1, idfactura 20, tipo 3 and zero for every amount.
	 */
	public Facturas(int idempresa, int idfactura, int tipo) {
		this();
		this.idempresa = idempresa;
		this.idfactura = idfactura;
		this.tipo = tipo;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setIdfactura(int idfactura) {
		this.idfactura = idfactura;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setIdfolio(int idfolio) {
		this.idfolio = idfolio;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	/**
	 * Keeps the Date object passed in rather than a copy, so later changes to that object appear
	 * through getFecha.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public void setPor_iva(double por_iva) {
		this.por_iva = por_iva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public void setPor_ieps(double por_ieps) {
		this.por_ieps = por_ieps;
	}

	public void setIeps(double ieps) {
		this.ieps = ieps;
	}

	public void setPor_ret(double por_ret) {
		this.por_ret = por_ret;
	}

	public void setRetencion(double retencion) {
		this.retencion = retencion;
	}

	public void setPor_isr(double por_isr) {
		this.por_isr = por_isr;
	}

	public void setIsr(double isr) {
		this.isr = isr;
	}

	public void setPor_desc(double por_desc) {
		this.por_desc = por_desc;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	/**
	 * Stores the value as given; nothing here checks it against subtotal, iva, ieps, retencion,
	 * isr or descuento.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	public void setFechapago(Date fechapago) {
		this.fechapago = fechapago;
	}

	public void setIdmoneda(int idmoneda) {
		this.idmoneda = idmoneda;
	}

	public void setAbono(double abono) {
		this.abono = abono;
	}

	public void setTipocambio(double tipocambio) {
		this.tipocambio = tipocambio;
	}

	public void setAltapor(int altapor) {
		this.altapor = altapor;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setCta_predial(String cta_predial) {
		this.cta_predial = cta_predial;
	}

	public int getIdempresa() {
		return idempresa;
	}

	public int getIdfactura() {
		return idfactura;
	}

	public int getTipo() {
		return tipo;
	}

	public int getIdfolio() {
		return idfolio;
	}

	/**
	 * Returns an empty string rather than null, so callers can append or compare the result
	 * without a null check.
	 */
	public String getIdoficina() {
		if (idoficina == null)
			return "";
		return idoficina;
	}

	/**
	 * Same null-to-empty rule as getIdoficina.
	 */
	public String getSerie() {
	if (serie == null)
		return "";
		return serie;
	}

	public int getIdcliente() {
		return idcliente;
	}

	/**
	 * May return null, since no constructor sets fecha and, unlike the String getters, this getter
	 * has no fallback.
	 */
	public Date getFecha() {
		return fecha;
	}

	public double getSubtotal() {
		return subtotal;
	}

	public double getPor_iva() {
		return por_iva;
	}

	public double getIva() {
		return iva;
	}

	public double getPor_ieps() {
		return por_ieps;
	}

	public double getIeps() {
		return ieps;
	}

	public double getPor_ret() {
		return por_ret;
	}

	public double getRetencion() {
		return retencion;
	}

	public double getPor_isr() {
		return por_isr;
	}

	public double getIsr() {
		return isr;
	}

	public double getPor_desc() {
		return por_desc;
	}

	public double getDescuento() {
		return descuento;
	}

	public double getTotal() {
		return total;
	}

	public Date getFechapago() {
		return fechapago;
	}

	public int getIdmoneda() {
		return idmoneda;
	}

	public double getAbono() {
		return abono;
	}

	public double getTipocambio() {
		return tipocambio;
	}

	public int getAltapor() {
		return altapor;
	}

	/**
	 * Returns an empty string when observaciones was never set or was set to null.
	 */
	public String getObservaciones() {
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public int getEstatus() {
		return estatus;
	}

	/**
	 * Same null-to-empty rule, so an empty result cannot tell an unset value apart from one set to
	 * an empty string.
	 */
	public String getCta_predial() {
		if (cta_predial == null)
			return "";
		return cta_predial;
	}

	
	
}
