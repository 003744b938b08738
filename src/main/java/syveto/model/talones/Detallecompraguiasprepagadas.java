/*
 * Carries one record as plain mutable fields: identifiers, charge amounts, two mirrored groups of
 * name and address strings (one ending in remitente, one in destinatario), two sets of sizes and
 * weights, print and mail flags, reprint details and money totals. Every setter stores its
 * argument unchanged and every getter reads one field back, so no value here is derived, checked
 * or kept in step with another. String getters turn null into "". Numeric fields read 0 until set,
 * and the two Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detallecompraguiasprepagadas implements GenericModel {
   private int idcompra;
   private int idguia;
   private String folioguia;
   private String cla_talon;
   private int tipoentrega;
   /**
    * pesomercancia, pesokg and pesocliente are three independent doubles. None is copied into or
    * compared with another here, so code reading one never sees values written to the others.
    */
   private double pesomercancia;
   private int zona;
   /**
    * The charge fields flete through seguro are stored separately and are never summed in this
    * class. subtotal and total do not change when any of them is set.
    */
   private double flete;
   private double maniobra;
   private double entrega;
   private double cdp;
   private double seguro;
   private int quimico;
   /**
    * idsucursalrecupera is a String, unlike the int identifiers around it, so its getter returns
    * "" rather than 0 when nothing was stored.
    */
   private String idsucursalrecupera;
   /**
    * The remitente and destinatario fields form two mirrored blocks of the same name and address
    * parts. Their idciudad and idestado fields are ints and read 0 when unset, while the text
    * parts read "".
    */
   private String rfcremitente;
   private String razonsocialremitente;
   private String apepaternoremitente;
   private String apematernoremitente;
   private String nombreremitente;
   private String calleremitente;
   private String noexteriorremitente;
   private String nointeriorremitente;
   private String coloniaremitente;
   private String delegacionremitente;
   private String cpremitente;
   private int idciudadremitente;
   private String telefonoremitente;
   private String rfcdestinatario;
   private String razonsocialdestinatario;
   private String apepaternodestinatario;
   private String apematernodestinatario;
   private String nombredestinatario;
   private String calledestinatario;
   private String noexteriordestinatario;
   private String nointeriordestinatario;
   private String coloniadestinatario;
   private String delegaciondestinatario;
   private String cpdestinatario;
   private int idciudaddestinatario;
   private String telefonodestinatario;
   private int idestadodestinatario;
   private int idestadoremitente;
   private double valordeclarado;
   private double pesokg;
   /**
    * setLargo, setAncho and setAlto write largo, ancho and alto. The second set, largocliente,
    * anchocliente and altocliente, is written only by its own setters; neither set updates the
    * other.
    */
   private double largo;
   private double ancho;
   private double alto;
   /**
    * excedentetalon and cla_talonexcedente are independent. Storing a nonzero excedentetalon
    * neither requires nor fills cla_talonexcedente.
    */
   private double excedentetalon;
   private String cla_talonexcedente;
   private int idpoliza;
   private double pesocliente;
   private double largocliente;
   private double altocliente;
   private double anchocliente;
   /**
    * impresion, enviocorreo and reimpresion are plain ints with no range enforced. Any value
    * passed to their setters is kept as is.
    */
   private int impresion;
   private int enviocorreo;
   private String ctacorreoaplicada;
   private int reimpresion;
   private int idpersonalreimprime;
   /**
    * fechareimprime and horareimprime are separate Date references. Both start null and stay null
    * until their setters run.
    */
   private Date fechareimprime;
   private Date horareimprime;
   /**
    * subtotal, iva, retencion and total are each stored as given. Nothing here computes total from
    * the other three, so a caller that changes one must update the rest itself. For example,
    * setting subtotal to 100.0 leaves total at whatever it held before, or 0.0 if it was never
    * set.
    */
   private double subtotal;
   private double iva;
   private double retencion;
   private double total;

	public Detallecompraguiasprepagadas() {
	}

	
	/**
	 * Fills only idcompra and idguia. The other fields keep their defaults (0, 0.0 or null) until
	 * set.
	 */
	public Detallecompraguiasprepagadas(int pidcompra, int pidguia) {
		idcompra = pidcompra;
		idguia = pidguia;
	}

	public void setIdcompra(int pidcompra) {
		idcompra = pidcompra;
	}
	public void setIdguia(int pidguia) {
		idguia = pidguia;
	}
	public void setFolioguia(String pfolioguia) {
		folioguia = pfolioguia;
	}
	public void setCla_talon(String pcla_talon) {
		cla_talon = pcla_talon;
	}
	public void setTipoentrega(int ptipoentrega) {
		tipoentrega = ptipoentrega;
	}
	public void setPesomercancia(double ppesomercancia) {
		pesomercancia = ppesomercancia;
	}
	public void setZona(int pzona) {
		zona = pzona;
	}
	public void setFlete(double pflete) {
		flete = pflete;
	}
	public void setManiobra(double pmaniobra) {
		maniobra = pmaniobra;
	}
	public void setEntrega(double pentrega) {
		entrega = pentrega;
	}
	public void setCdp(double pcdp) {
		cdp = pcdp;
	}
	public void setSeguro(double pseguro) {
		seguro = pseguro;
	}
	public void setQuimico(int pquimico) {
		quimico = pquimico;
	}
	public void setIdsucursalrecupera(String pidsucursalrecupera) {
		idsucursalrecupera = pidsucursalrecupera;
	}
	public void setRfcremitente(String prfcremitente) {
		rfcremitente = prfcremitente;
	}
	public void setRazonsocialremitente(String prazonsocialremitente) {
		razonsocialremitente = prazonsocialremitente;
	}
	public void setApepaternoremitente(String papepaternoremitente) {
		apepaternoremitente = papepaternoremitente;
	}
	public void setApematernoremitente(String papematernoremitente) {
		apematernoremitente = papematernoremitente;
	}
	public void setNombreremitente(String pnombreremitente) {
		nombreremitente = pnombreremitente;
	}
	public void setCalleremitente(String pcalleremitente) {
		calleremitente = pcalleremitente;
	}
	public void setNoexteriorremitente(String pnoexteriorremitente) {
		noexteriorremitente = pnoexteriorremitente;
	}
	public void setNointeriorremitente(String pnointeriorremitente) {
		nointeriorremitente = pnointeriorremitente;
	}
	public void setColoniaremitente(String pcoloniaremitente) {
		coloniaremitente = pcoloniaremitente;
	}
	public void setDelegacionremitente(String pdelegacionremitente) {
		delegacionremitente = pdelegacionremitente;
	}
	public void setCpremitente(String pcpremitente) {
		cpremitente = pcpremitente;
	}
	public void setIdciudadremitente(int pidciudadremitente) {
		idciudadremitente = pidciudadremitente;
	}
	public void setTelefonoremitente(String ptelefonoremitente) {
		telefonoremitente = ptelefonoremitente;
	}
	public void setRfcdestinatario(String prfcdestinatario) {
		rfcdestinatario = prfcdestinatario;
	}
	public void setRazonsocialdestinatario(String prazonsocialdestinatario) {
		razonsocialdestinatario = prazonsocialdestinatario;
	}
	public void setApepaternodestinatario(String papepaternodestinatario) {
		apepaternodestinatario = papepaternodestinatario;
	}
	public void setApematernodestinatario(String papematernodestinatario) {
		apematernodestinatario = papematernodestinatario;
	}
	public void setNombredestinatario(String pnombredestinatario) {
		nombredestinatario = pnombredestinatario;
	}
	public void setCalledestinatario(String pcalledestinatario) {
		calledestinatario = pcalledestinatario;
	}
	public void setNoexteriordestinatario(String pnoexteriordestinatario) {
		noexteriordestinatario = pnoexteriordestinatario;
	}
	public void setNointeriordestinatario(String pnointeriordestinatario) {
		nointeriordestinatario = pnointeriordestinatario;
	}
	public void setColoniadestinatario(String pcoloniadestinatario) {
		coloniadestinatario = pcoloniadestinatario;
	}
	public void setDelegaciondestinatario(String pdelegaciondestinatario) {
		delegaciondestinatario = pdelegaciondestinatario;
	}
	public void setCpdestinatario(String pcpdestinatario) {
		cpdestinatario = pcpdestinatario;
	}
	public void setIdciudaddestinatario(int pidciudaddestinatario) {
		idciudaddestinatario = pidciudaddestinatario;
	}
	public void setTelefonodestinatario(String ptelefonodestinatario) {
		telefonodestinatario = ptelefonodestinatario;
	}
	public void setIdestadodestinatario(int pidestadodestinatario) {
		idestadodestinatario = pidestadodestinatario;
	}
	public void setIdestadoremitente(int pidestadoremitente) {
		idestadoremitente = pidestadoremitente;
	}
	public void setValordeclarado(double pvalordeclarado) {
		valordeclarado = pvalordeclarado;
	}
	public void setPesokg(double ppesokg) {
		pesokg = ppesokg;
	}
	public void setLargo(double plargo) {
		largo = plargo;
	}
	/**
	 * Despite the parameter name panchocliente, this writes ancho. anchocliente is changed only by
	 * setAnchocliente.
	 */
	public void setAncho(double panchocliente) {
		ancho = panchocliente;
	}
	/**
	 * The parameter is named paltocliente, but the value goes into alto. altocliente is written
	 * only by setAltocliente.
	 */
	public void setAlto(double paltocliente) {
		alto = paltocliente;
	}
	public void setExcedentetalon(double pexcedentetalon) {
		excedentetalon = pexcedentetalon;
	}
	public void setCla_talonexcedente(String pcla_talonexcedente) {
		cla_talonexcedente = pcla_talonexcedente;
	}
	public void setIdpoliza(int pidpoliza) {
		idpoliza = pidpoliza;
	}
	public void setPesocliente(double ppesocliente) {
		pesocliente = ppesocliente;
	}
	public void setLargocliente(double plargocliente) {
		largocliente = plargocliente;
	}
	public void setAltocliente(double paltocliente) {
		altocliente = paltocliente;
	}
	public void setAnchocliente(double panchocliente) {
		anchocliente = panchocliente;
	}
	public void setImpresion(int pimpresion) {
		impresion = pimpresion;
	}
	public void setEnviocorreo(int penviocorreo) {
		enviocorreo = penviocorreo;
	}
	public void setCtacorreoaplicada(String pctacorreoaplicada) {
		ctacorreoaplicada = pctacorreoaplicada;
	}
	public void setReimpresion(int preimpresion) {
		reimpresion = preimpresion;
	}
	public void setIdpersonalreimprime(int pidpersonalreimprime) {
		idpersonalreimprime = pidpersonalreimprime;
	}
	/**
	 * Stores the caller's Date object itself. Later changes the caller makes to that object
	 * therefore also show through getFechareimprime.
	 */
	public void setFechareimprime(Date pfechareimprime) {
		fechareimprime = pfechareimprime;
	}
	/**
	 * As with setFechareimprime, the Date reference is kept exactly as passed, including null.
	 */
	public void setHorareimprime(Date phorareimprime) {
		horareimprime = phorareimprime;
	}
	public void setSubtotal(double psubtotal) {
		subtotal = psubtotal;
	}
	public void setIva(double piva) {
		iva = piva;
	}
	public void setRetencion(double pretencion) {
		retencion = pretencion;
	}
	public void setTotal(double ptotal) {
		total = ptotal;
	}

	/**
	 * With the no-argument constructor and no setter call, this and getIdguia return 0.
	 */
	public int getIdcompra() {
		return idcompra;
	}
	public int getIdguia() {
		return idguia;
	}
	/**
	 * Returns "" for a null folioguia. The same null-to-"" rule holds for every String getter in
	 * this class, so callers never receive null from any of them.
	 */
	public String getFolioguia() {
		if( folioguia==null ) return "" ;
		return folioguia ;
	}
	public String getCla_talon() {
		if( cla_talon==null ) return "" ;
		return cla_talon ;
	}
	public int getTipoentrega() {
		return tipoentrega;
	}
	public double getPesomercancia() {
		return pesomercancia;
	}
	public int getZona() {
		return zona;
	}
	public double getFlete() {
		return flete;
	}
	public double getManiobra() {
		return maniobra;
	}
	public double getEntrega() {
		return entrega;
	}
	public double getCdp() {
		return cdp;
	}
	public double getSeguro() {
		return seguro;
	}
	public int getQuimico() {
		return quimico;
	}
	public String getIdsucursalrecupera() {
		if( idsucursalrecupera==null ) return "" ;
		return idsucursalrecupera ;
	}
	public String getRfcremitente() {
		if( rfcremitente==null ) return "" ;
		return rfcremitente ;
	}
	public String getRazonsocialremitente() {
		if( razonsocialremitente==null ) return "" ;
		return razonsocialremitente ;
	}
	public String getApepaternoremitente() {
		if( apepaternoremitente==null ) return "" ;
		return apepaternoremitente ;
	}
	public String getApematernoremitente() {
		if( apematernoremitente==null ) return "" ;
		return apematernoremitente ;
	}
	public String getNombreremitente() {
		if( nombreremitente==null ) return "" ;
		return nombreremitente ;
	}
	public String getCalleremitente() {
		if( calleremitente==null ) return "" ;
		return calleremitente ;
	}
	public String getNoexteriorremitente() {
		if( noexteriorremitente==null ) return "" ;
		return noexteriorremitente ;
	}
	public String getNointeriorremitente() {
		if( nointeriorremitente==null ) return "" ;
		return nointeriorremitente ;
	}
	public String getColoniaremitente() {
		if( coloniaremitente==null ) return "" ;
		return coloniaremitente ;
	}
	public String getDelegacionremitente() {
		if( delegacionremitente==null ) return "" ;
		return delegacionremitente ;
	}
	public String getCpremitente() {
		if( cpremitente==null ) return "" ;
		return cpremitente ;
	}
	public int getIdciudadremitente() {
		return idciudadremitente;
	}
	public String getTelefonoremitente() {
		if( telefonoremitente==null ) return "" ;
		return telefonoremitente ;
	}
	public String getRfcdestinatario() {
		if( rfcdestinatario==null ) return "" ;
		return rfcdestinatario ;
	}
	public String getRazonsocialdestinatario() {
		if( razonsocialdestinatario==null ) return "" ;
		return razonsocialdestinatario ;
	}
	public String getApepaternodestinatario() {
		if( apepaternodestinatario==null ) return "" ;
		return apepaternodestinatario ;
	}
	public String getApematernodestinatario() {
		if( apematernodestinatario==null ) return "" ;
		return apematernodestinatario ;
	}
	public String getNombredestinatario() {
		if( nombredestinatario==null ) return "" ;
		return nombredestinatario ;
	}
	public String getCalledestinatario() {
		if( calledestinatario==null ) return "" ;
		return calledestinatario ;
	}
	public String getNoexteriordestinatario() {
		if( noexteriordestinatario==null ) return "" ;
		return noexteriordestinatario ;
	}
	public String getNointeriordestinatario() {
		if( nointeriordestinatario==null ) return "" ;
		return nointeriordestinatario ;
	}
	public String getColoniadestinatario() {
		if( coloniadestinatario==null ) return "" ;
		return coloniadestinatario ;
	}
	public String getDelegaciondestinatario() {
		if( delegaciondestinatario==null ) return "" ;
		return delegaciondestinatario ;
	}
	public String getCpdestinatario() {
		if( cpdestinatario==null ) return "" ;
		return cpdestinatario ;
	}
	public int getIdciudaddestinatario() {
		return idciudaddestinatario;
	}
	public String getTelefonodestinatario() {
		if( telefonodestinatario==null ) return "" ;
		return telefonodestinatario ;
	}
	public int getIdestadodestinatario() {
		return idestadodestinatario;
	}
	public int getIdestadoremitente() {
		return idestadoremitente;
	}
	public double getValordeclarado() {
		return valordeclarado;
	}
	public double getPesokg() {
		return pesokg;
	}
	public double getLargo() {
		return largo;
	}
	public double getAncho() {
		return ancho;
	}
	public double getAlto() {
		return alto;
	}
	public double getExcedentetalon() {
		return excedentetalon;
	}
	public String getCla_talonexcedente() {
		if( cla_talonexcedente==null ) return "" ;
		return cla_talonexcedente ;
	}
	public int getIdpoliza() {
		return idpoliza;
	}
	public double getPesocliente() {
		return pesocliente;
	}
	public double getLargocliente() {
		return largocliente;
	}
	public double getAltocliente() {
		return altocliente;
	}
	public double getAnchocliente() {
		return anchocliente;
	}
	public int getImpresion() {
		return impresion;
	}
	public int getEnviocorreo() {
		return enviocorreo;
	}
	public String getCtacorreoaplicada() {
		if( ctacorreoaplicada==null ) return "" ;
		return ctacorreoaplicada ;
	}
	public int getReimpresion() {
		return reimpresion;
	}
	public int getIdpersonalreimprime() {
		return idpersonalreimprime;
	}
	/**
	 * Unlike the String getters, this returns null when no date was set. It returns the stored
	 * object itself rather than a copy.
	 */
	public Date getFechareimprime() {
		return fechareimprime;
	}
	/**
	 * Behaves like getFechareimprime: it may return null and hands out the stored Date.
	 */
	public Date getHorareimprime() {
		return horareimprime;
	}
	public double getSubtotal() {
		return subtotal;
	}
	public double getIva() {
		return iva;
	}
	public double getRetencion() {
		return retencion;
	}
	/**
	 * Returns only the value last given to setTotal. It is never recalculated from subtotal, iva
	 * or retencion.
	 */
	public double getTotal() {
		return total;
	}
	
}
