/*
 * Holds one line of a web shipment quote: the package identity and measures, a set of separately
 * stored charges, and the tax and total amounts, each kept exactly as a caller sets it. No method
 * computes or checks anything across fields, so subtotal, iva, retiva and total agree with the
 * charges only if the code filling this object sets them that way.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Every numeric field starts at 0 until its setter runs, so an unset charge reads the same as a
 * charge of zero.
 */
public class DetallesCotizacionEnviosWeb implements GenericModel  {
	private int shipmentsId;
	private int shipmentNumber;
	private String contents;
	private double height;
	private double large;
	private int packingId;
	private int pieces;
	private double weight;
	private double width;
	/**
	 * The charges from flete through otros are independent fields, and nothing here adds them
	 * together.
	 */
	private double flete;
	private double seguro;
	private double capufe;
	private double recoleccion;
	private double entrega;
	private double maniobras;
	private double cdp;
	private double ferry;
	private double cita;
	private double otros;
	/**
	 * Stored rather than derived: setting flete to 100 and otros to 20 still leaves subtotal at 0
	 * until setSubtotal is called.
	 */
	private double subtotal;
	private double iva;
	private double retiva;
	private double linea;
	private double estatus;
	/**
	 * A second subtotal value kept beside subtotal; nothing in this class links the two.
	 */
	private double auxSubtotal;
	private int tipoFlete;
	private int idautcomp;
	private double total;

	/**
	 * Leaves every field at its default, 0 or null for contents, to be filled through the setters.
	 */
	public DetallesCotizacionEnviosWeb() {
	}

	/**
	 * Sets only the shipment id; every other field keeps its default from this().
	 */
	public DetallesCotizacionEnviosWeb(int shipmentsId) {
		this();
		this.shipmentsId = shipmentsId;
	}

	/**
	 * Getters / Setters
	 * 
	 */
	public void setShipmentsId(int shipmentsId) {
		this.shipmentsId = shipmentsId;
	}
	public void setShipmentNumber(int shipmentNumber) {
		this.shipmentNumber = shipmentNumber;
	}
	/**
	 * Stores null as given; the change to an empty string happens only on read in getContents.
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public void setLarge(double large) {
		this.large = large;
	}
	public void setPackingId(int packingId) {
		this.packingId = packingId;
	}
	public void setPieces(int pieces) {
		this.pieces = pieces;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public void setWidth(double width) {
		this.width = width;
	}
	public void setFlete(double flete) {
		this.flete = flete;
	}
	public void setSeguro(double seguro) {
		this.seguro = seguro;
	}
	public void setCapufe(double capufe) {
		this.capufe = capufe;
	}
	public void setRecoleccion(double recoleccion) {
		this.recoleccion = recoleccion;
	}
	public void setEntrega(double entrega) {
		this.entrega = entrega;
	}
	public void setManiobras(double maniobras) {
		this.maniobras = maniobras;
	}
	public void setCdp(double cdp) {
		this.cdp = cdp;
	}
	public void setFerry(double ferry) {
		this.ferry = ferry;
	}
	public void setCita(double cita) {
		this.cita = cita;
	}
	public void setOtros(double otros) {
		this.otros = otros;
	}
	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}
	public void setIva(double iva) {
		this.iva = iva;
	}
	public void setRetiva(double retiva) {
		this.retiva = retiva;
	}
	public void setLinea(double linea) {
		this.linea = linea;
	}
	public void setEstatus(double estatus) {
		this.estatus = estatus;
	}
	public void setAuxSubtotal(double auxSubtotal) {
		this.auxSubtotal = auxSubtotal;
	}
	public void setTipoFlete(int tipoFlete) {
		this.tipoFlete = tipoFlete;
	}
	public void setIdautcomp(int idautcomp) {
		this.idautcomp = idautcomp;
	}
	public void setTotal(double total) {
		this.total = total;
	}


	public int getShipmentsId() {
		return shipmentsId;
	}
	public int getShipmentNumber() {
		return shipmentNumber;
	}
	/**
	 * Returns an empty string instead of null, so callers can concatenate or check the length
	 * without a null test; this is the only getter here that replaces a default.
	 */
	public String getContents() {
		if (contents == null) return "";
		return contents;
	}
	public double getHeight() {
		return height;
	}
	public double getLarge() {
		return large;
	}
	public int getPackingId() {
		return packingId;
	}
	public int getPieces() {
		return pieces;
	}
	public double getWeight() {
		return weight;
	}
	public double getWidth() {
		return width;
	}
	public double getFlete() {
		return flete;
	}
	public double getSeguro() {
		return seguro;
	}
	public double getCapufe() {
		return capufe;
	}
	public double getRecoleccion() {
		return recoleccion;
	}
	public double getEntrega() {
		return entrega;
	}
	public double getManiobras() {
		return maniobras;
	}
	public double getCdp() {
		return cdp;
	}
	public double getFerry() {
		return ferry;
	}
	public double getCita() {
		return cita;
	}
	public double getOtros() {
		return otros;
	}
	public double getSubtotal() {
		return subtotal;
	}
	public double getIva() {
		return iva;
	}
	public double getRetiva() {
		return retiva;
	}
	public double getLinea() {
		return linea;
	}
	public double getEstatus() {
		return estatus;
	}
	public double getAuxSubtotal() {
		return auxSubtotal;
	}
	public int getTipoFlete() {
		return tipoFlete;
	}
	public int getIdautcomp() {
		return idautcomp;
	}
	public double getTotal() {
		return total;
	}
	
}
