/*
 * Carries one talon's values as plain fields: party and address text, numeric codes, money amounts
 * and three dates, each with its own getter and setter. No setter checks or converts its input,
 * and no member computes one value from another, so totals such as importetotal hold whatever the
 * caller stored. Every String getter maps null to an empty string, so a caller cannot tell an
 * unset text field from one set to empty. Date getters return null when unset, and numeric fields
 * read as 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Trvirtual implements GenericModel {
	/**
	 * Text fields; each getter returns an empty string in place of null, so callers can call
	 * String methods on the result without a null check.
	 */
	private String cla_talon, remision, no_guia, idoficina, rfcorigen, nomorigen, calleorigen, coloniaorigen, telorigen, cporigen, rfcdestino, nomdestino
		, calledestino, coloniadestino, teldestino, cpdestino, serecogera, seentregara, poliza, observaciones, callerec, noextrec, nointrec, colrec
		, delrec, calledes, noextdes, nointdes, coldes, deldes, telrec, cprec, ubicacion, serie, cpdes, teldes, obsotros, noextrte, nointrte, noextdest
		, nointdest, idofirte, idofidest;
	/**
	 * Integer fields start at 0 and nothing marks them as unset, so a getter returning 0 may mean
	 * a stored 0 or a value that was never set.
	 */
	private int idpersonal, cdorigen, tp_dc, reembarque, cddestino, dependestino, depenorigen, tipopago, idconvenio, tiporemitente, idremitente
		, tipodestinatario, iddestinatario, completo, ocurre, idcdrec, idcddes, tipounidad, idprecio_diesel, idsucrte, idsucdest
		, estatussat, iddocumentosat, idclasificaciondoc;
	/**
	 * Money and rate values held as doubles; sums of them carry binary floating point error, e.g.
	 * 0.1 + 0.2 gives 0.30000000000000004 rather than exactly 0.3.
	 */
	private double cpt, val_decl, porseguro, suma_flete, por_descuento, iva_ret, casetas, recoleccion, entrega, maniobras, otroscargos, gps, iva
		, otras_lineas, cmt, cpac, ferry, revac, importeseguro, importesubtotal, importeiva, importeiva_ret, importetotal;
	/**
	 * Declared apart from the other text fields but handled the same way: getTalon_a_sust returns
	 * an empty string when it is null.
	 */
	private String talon_a_sust;
	/**
	 * Dates are kept by reference exactly as the setters receive them, so later changes a caller
	 * makes to the same Date object show through the getters.
	 */
	private Date fecha, hora, fecha_envio;
	
	/**
	 * Leaves every field at its Java default, which is null for text and dates and 0 for numbers;
	 * the String getters still return empty strings.
	 */
	public Trvirtual(){}
	/**
	 * Chains to the empty constructor, then sets only cla_talon, so all other fields keep their
	 * defaults until their setters run.
	 */
	public Trvirtual(String cla_talon) {
		this();
		this.cla_talon = cla_talon;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setTp_dc(int tp_dc) {
		this.tp_dc = tp_dc;
	}
	public void setReembarque(int reembarque) {
		this.reembarque = reembarque;
	}
	/**
	 * fecha and hora are stored in separate Date fields; the class does not merge them or check
	 * them against each other or against fecha_envio.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public void setHora(Date hora) {
		this.hora = hora;
	}
	public void setRemision(String remision) {
		this.remision = remision;
	}
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}
	public void setFecha_envio(Date fecha_envio) {
		this.fecha_envio = fecha_envio;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setRfcorigen(String rfcorigen) {
		this.rfcorigen = rfcorigen;
	}
	public void setNomorigen(String nomorigen) {
		this.nomorigen = nomorigen;
	}
	public void setCalleorigen(String calleorigen) {
		this.calleorigen = calleorigen;
	}
	public void setColoniaorigen(String coloniaorigen) {
		this.coloniaorigen = coloniaorigen;
	}
	public void setCporigen(String cporigen) {
		this.cporigen = cporigen;
	}
	public void setTelorigen(String telorigen) {
		this.telorigen = telorigen;
	}
	public void setCdorigen(int cdorigen) {
		this.cdorigen = cdorigen;
	}
	public void setDepenorigen(int depenorigen) {
		this.depenorigen = depenorigen;
	}
	public void setRfcdestino(String rfcdestino) {
		this.rfcdestino = rfcdestino;
	}
	public void setNomdestino(String nomdestino) {
		this.nomdestino = nomdestino;
	}
	public void setCalledestino(String calledestino) {
		this.calledestino = calledestino;
	}
	public void setColoniadestino(String coloniadestino) {
		this.coloniadestino = coloniadestino;
	}
	public void setCpdestino(String cpdestino) {
		this.cpdestino = cpdestino;
	}
	public void setTeldestino(String teldestino) {
		this.teldestino = teldestino;
	}
	public void setCddestino(int cddestino) {
		this.cddestino = cddestino;
	}
	public void setDependestino(int dependestino) {
		this.dependestino = dependestino;
	}
	public void setSerecogera(String serecogera) {
		this.serecogera = serecogera;
	}
	public void setSeentregara(String seentregara) {
		this.seentregara = seentregara;
	}
	/**
	 * cpt and the other double setters accept any value, including negatives, NaN or infinity, and
	 * store it unchanged.
	 */
	public void setCpt(double cpt) {
		this.cpt = cpt;
	}
	public void setVal_decl(double val_decl) {
		this.val_decl = val_decl;
	}
	/**
	 * porseguro and val_decl are stored independently, and the class never derives importeseguro
	 * from them.
	 */
	public void setPorseguro(double porseguro) {
		this.porseguro = porseguro;
	}
	public void setTipopago(int tipopago) {
		this.tipopago = tipopago;
	}
	public void setTalon_a_sust(String talon_a_sust) {
		this.talon_a_sust = talon_a_sust;
	}
	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}
	/**
	 * suma_flete is set directly and is not recalculated when casetas, recoleccion, entrega,
	 * maniobras or any other charge changes.
	 */
	public void setSuma_flete(double suma_flete) {
		this.suma_flete = suma_flete;
	}
	public void setPor_descuento(double por_descuento) {
		this.por_descuento = por_descuento;
	}
	/**
	 * iva_ret and importeiva_ret are separate fields with separate setters, so updating one leaves
	 * the other as it was.
	 */
	public void setIva_ret(double iva_ret) {
		this.iva_ret = iva_ret;
	}
	public void setPoliza(String poliza) {
		this.poliza = poliza;
	}
	public void setCasetas(double casetas) {
		this.casetas = casetas;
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
	public void setOtroscargos(double otroscargos) {
		this.otroscargos = otroscargos;
	}
	public void setGps(double gps) {
		this.gps = gps;
	}
	public void setIva(double iva) {
		this.iva = iva;
	}
	public void setOtras_lineas(double otras_lineas) {
		this.otras_lineas = otras_lineas;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setCallerec(String callerec) {
		this.callerec = callerec;
	}
	public void setNoextrec(String noextrec) {
		this.noextrec = noextrec;
	}
	public void setNointrec(String nointrec) {
		this.nointrec = nointrec;
	}
	public void setColrec(String colrec) {
		this.colrec = colrec;
	}
	public void setDelrec(String delrec) {
		this.delrec = delrec;
	}
	public void setCprec(String cprec) {
		this.cprec = cprec;
	}
	public void setTelrec(String telrec) {
		this.telrec = telrec;
	}
	public void setCalledes(String calledes) {
		this.calledes = calledes;
	}
	public void setNoextdes(String noextdes) {
		this.noextdes = noextdes;
	}
	public void setNointdes(String nointdes) {
		this.nointdes = nointdes;
	}
	public void setColdes(String coldes) {
		this.coldes = coldes;
	}
	public void setDeldes(String deldes) {
		this.deldes = deldes;
	}
	public void setCpdes(String cpdes) {
		this.cpdes = cpdes;
	}
	public void setTeldes(String teldes) {
		this.teldes = teldes;
	}
	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setTiporemitente(int tiporemitente) {
		this.tiporemitente = tiporemitente;
	}
	public void setIdremitente(int idremitente) {
		this.idremitente = idremitente;
	}
	public void setTipodestinatario(int tipodestinatario) {
		this.tipodestinatario = tipodestinatario;
	}
	public void setIddestinatario(int iddestinatario) {
		this.iddestinatario = iddestinatario;
	}
	/**
	 * completo and ocurre are plain ints with no range check, so any int can be stored, not only 0
	 * or 1.
	 */
	public void setCompleto(int completo) {
		this.completo = completo;
	}	
	public void setObsotros(String obsotros) {
		this.obsotros = obsotros;
	}
	public void setOcurre(int ocurre) {
		this.ocurre = ocurre;
	}
	public void setNoextrte(String noextrte) {
		this.noextrte = noextrte;
	}
	public void setNointrte(String nointrte) {
		this.nointrte = nointrte;
	}
	public void setNoextdest(String noextdest) {
		this.noextdest = noextdest;
	}
	public void setNointdest(String nointdest) {
		this.nointdest = nointdest;
	}
	public void setIdcdrec(int idcdrec) {
		this.idcdrec = idcdrec;
	}
	public void setIdcddes(int idcddes) {
		this.idcddes = idcddes;
	}
	public void setCmt(double cmt) {
		this.cmt = cmt;
	}
	public void setTipounidad(int tipounidad) {
		this.tipounidad = tipounidad;
	}
	public void setIdprecio_diesel(int idprecio_diesel) {
		this.idprecio_diesel = idprecio_diesel;
	}
	public void setCpac(double cpac) {
		this.cpac = cpac;
	}
	public void setFerry(double ferry) {
		this.ferry = ferry;
	}
	public void setIdofirte(String idofirte) {
		this.idofirte = idofirte;
	}
	public void setIdofidest(String idofidest) {
		this.idofidest = idofidest;
	}
	public void setIdsucrte(int idsucrte) {
		this.idsucrte = idsucrte;
	}
	public void setIdsucdest(int idsucdest) {
		this.idsucdest = idsucdest;
	}
	public void setRevac(double revac) {
		this.revac = revac;
	}
	/**
	 * The importe setters store amounts as given. For example, setting importesubtotal to 100 and
	 * importeiva to 16 leaves importetotal at its previous value, which is 0 on a new object,
	 * until setImportetotal runs.
	 */
	public void setImporteseguro(double importeseguro) {
		this.importeseguro = importeseguro;
	}
	public void setImportesubtotal(double importesubtotal) {
		this.importesubtotal = importesubtotal;
	}
	public void setImporteiva(double importeiva) {
		this.importeiva = importeiva;
	}
	public void setImporteiva_ret(double importeiva_ret) {
		this.importeiva_ret = importeiva_ret;
	}
	public void setImportetotal(double importetotal) {
		this.importetotal = importetotal;
	}
	/**
	 * estatussat, iddocumentosat and idclasificaciondoc are set independently; nothing ties a
	 * status value to a document id.
	 */
	public void setEstatussat(int estatussat) {
		this.estatussat = estatussat;
	}
	public void setIddocumentosat(int iddocumentosat) {
		this.iddocumentosat = iddocumentosat;
	}
	public void setIdclasificaciondoc(int idclasificaciondoc) {
		this.idclasificaciondoc = idclasificaciondoc;
	}
	/**
	 * Returns an empty string when cla_talon is null, for example on an object built with the
	 * no-argument constructor.
	 */
	public String getCla_talon(){
		if(cla_talon == null){ return ""; }
		return cla_talon;
	}
	public int getTp_dc() {
		return tp_dc;
	}
	public int getReembarque() {
		return reembarque;
	}
	/**
	 * Returns the stored reference, which is null if setFecha was never called or was given null.
	 */
	public Date getFecha() {
		return fecha;
	}
	public Date getHora() {
		return hora;
	}
	public String getRemision(){
		if(remision == null){ return ""; }
		return remision;
	}
	public String getNo_guia(){
		if(no_guia == null){ return ""; }
		return no_guia;
	}
	public Date getFecha_envio() {
		return fecha_envio;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public String getRfcorigen(){
		if(rfcorigen == null){ return ""; }
		return rfcorigen;
	}
	public String getNomorigen(){
		if(nomorigen == null){ return ""; }
		return nomorigen;
	}
	public String getCalleorigen(){
		if(calleorigen == null){ return ""; }
		return calleorigen;
	}
	public String getColoniaorigen(){
		if(coloniaorigen == null){ return ""; }
		return coloniaorigen;
	}
	public String getCporigen(){
		if(cporigen == null){ return ""; }
		return cporigen;
	}
	public String getTelorigen(){
		if(telorigen == null){ return ""; }
		return telorigen;
	}
	public int getCdorigen() {
		return cdorigen;
	}
	public int getDepenorigen() {
		return depenorigen;
	}
	/**
	 * Null becomes an empty string here as in the other text getters; a stored empty or blank
	 * value is returned unchanged, not trimmed.
	 */
	public String getRfcdestino() {
		if(rfcdestino == null){ return ""; }
		return rfcdestino;
	}
	public String getNomdestino() {
		if(nomdestino == null){ return ""; }
		return nomdestino;
	}
	public String getCalledestino(){
		if(calledestino == null){ return ""; }
		return calledestino;
	}
	public String getColoniadestino(){
		if(coloniadestino == null){ return ""; }
		return coloniadestino;
	}
	public String getCpdestino(){
		if(cpdestino == null){ return ""; }
		return cpdestino;
	}
	public String getTeldestino(){
		if(teldestino == null){ return ""; }
		return teldestino;
	}
	public int getCddestino() {
		return cddestino;
	}
	public int getDependestino() {
		return dependestino;
	}
	public String getSerecogera() {
		if(serecogera == null){ return ""; }
		return serecogera;
	}
	public String getSeentregara() {
		if(seentregara == null){ return ""; }
		return seentregara;
	}
	/**
	 * Returns 0.0 on a new object, because there is no separate flag for an unset amount.
	 */
	public double getCpt() {
		return cpt;
	}
	public double getVal_decl() {
		return val_decl;
	}
	public double getPorseguro() {
		return porseguro;
	}
	public int getTipopago() {
		return tipopago;
	}
	/**
	 * Returns an empty string when talon_a_sust is null, so an empty result can also mean no value
	 * was ever set.
	 */
	public String getTalon_a_sust() {
		if(talon_a_sust == null){ return ""; }
		return talon_a_sust;
	}
	public int getIdconvenio() {
		return idconvenio;
	}
	public double getSuma_flete() {
		return suma_flete;
	}
	public double getPor_descuento() {
		return por_descuento;
	}
	public double getIva_ret() {
		return iva_ret;
	}
	public String getPoliza() {
		if(poliza == null){ return ""; }
		return poliza;
	}
	public double getCasetas() {
		return casetas;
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
	public double getOtroscargos() {
		return otroscargos;
	}
	public double getGps() {
		return gps;
	}
	public double getIva() {
		return iva;
	}
	public double getOtras_lineas() {
		return otras_lineas;
	}
	public String getObservaciones(){
		if(observaciones == null){ return ""; }
		return observaciones;
	}
	public String getIdoficina() {
		if(idoficina == null){ return ""; }
		return idoficina;
	}
	public String getCallerec(){
		if(callerec == null){ return ""; }
		return callerec;
	}
	public String getNoextrec(){
		if(noextrec == null){ return ""; }
		return noextrec;
	}
	public String getNointrec(){
		if(nointrec == null){ return ""; }
		return nointrec;
	}
	public String getColrec(){
		if(colrec == null){ return ""; }
		return colrec;
	}
	public String getDelrec(){
		if(delrec == null){ return ""; }
		return delrec;
	}
	public String getCprec(){
		if(cprec == null){ return ""; }
		return cprec;
	}
	public String getTelrec(){
		if(telrec == null){ return ""; }
		return telrec;
	}
	public String getCalledes() {
		if(calledes == null){ return ""; }
		return calledes;
	}
	public String getNoextdes() {
		if(noextdes == null){ return ""; }
		return noextdes;
	}
	public String getNointdes() {
		if(nointdes == null){ return ""; }
		return nointdes;
	}
	public String getColdes() {
		if(coldes == null){ return ""; }
		return coldes;
	}
	public String getDeldes() {
		if(deldes == null){ return ""; }
		return deldes;
	}
	public String getCpdes() {
		if(cpdes == null){ return ""; }
		return cpdes;
	}
	public String getTeldes() {
		if(teldes == null){ return ""; }
		return teldes;
	}
	public String getUbicacion() {
		if(ubicacion == null){ return ""; }
		return ubicacion;
	}
	public String getSerie() {
		if(serie == null){ return ""; }
		return serie;
	}
	public int getTiporemitente() {
		return tiporemitente;
	}
	public int getIdremitente() {
		return idremitente;
	}
	public int getTipodestinatario() {
		return tipodestinatario;
	}
	public int getIddestinatario() {
		return iddestinatario;
	}
	public int getCompleto() {
		return completo;
	}
	/**
	 * obsotros follows the same null-to-empty rule as observaciones but is a separate field, so
	 * setting one does not change the other.
	 */
	public String getObsotros(){
		if(obsotros == null){ return ""; }
		return obsotros;
	}
	public int getOcurre() {
		return ocurre;
	}
	public String getNoextrte() {
		if(noextrte == null){ return ""; }
		return noextrte;
	}
	public String getNointrte() {
		if(nointrte == null){ return ""; }
		return nointrte;
	}
	public String getNoextdest() {
		if(noextdest == null){ return ""; }
		return noextdest;
	}
	public String getNointdest() {
		if(nointdest == null){ return ""; }
		return nointdest;
	}
	public int getIdcdrec() {
		return idcdrec;
	}
	public int getIdcddes() {
		return idcddes;
	}
	public double getCmt() {
		return cmt;
	}
	public int getTipounidad() {
		return tipounidad;
	}
	/**
	 * idprecio_diesel is only an int stored as given; no price value is held or looked up here.
	 */
	public int getIdprecio_diesel() {
		return idprecio_diesel;
	}
	public double getCpac() {
		return cpac;
	}
	public double getFerry() {
		return ferry;
	}
	public String getIdofirte() {
		if(idofirte == null){ return ""; }
		return idofirte;
	}
	public String getIdofidest() {
		if(idofidest == null){ return ""; }
		return idofidest;
	}
	public int getIdsucrte() {
		return idsucrte;
	}
	public int getIdsucdest() {
		return idsucdest;
	}
	public double getRevac() {
		return revac;
	}
	public double getImporteseguro() {
		return importeseguro;
	}
	public double getImportesubtotal() {
		return importesubtotal;
	}
	public double getImporteiva() {
		return importeiva;
	}
	public double getImporteiva_ret() {
		return importeiva_ret;
	}
	/**
	 * Returns the stored total only; it equals importesubtotal plus importeiva less importeiva_ret
	 * only if a caller set it that way.
	 */
	public double getImportetotal() {
		return importetotal;
	}
	public int getEstatussat() {
		return estatussat;
	}
	public int getIddocumentosat() {
		return iddocumentosat;
	}
	/**
	 * Returns 0 when idclasificaciondoc was never set.
	 */
	public int getIdclasificaciondoc() {
		return idclasificaciondoc;
	}
}
