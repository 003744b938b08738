/*
 * Holds one record of many typed fields as plain mutable state: each setter stores its argument
 * unchanged and each getter reads it back, with no validation and no computed values. The only
 * rule the accessors add is that String getters turn null into an empty string. Instances are
 * built empty or keyed by idnota and filled field by field; Notascredito builds one from its own
 * idnota as the lookup key for NcMADao.find and caches what comes back. No call order is needed,
 * because no setter touches another field and unset fields keep Java defaults: null for String and
 * Date, 0 for int and 0.0 for double.
 */
package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Being a concrete class that declares only constructors and accessors, it compiles only if every
 * abstract method of GenericModelMA is among the getters and setters below.
 */
public class NcMA implements GenericModelMA {
	/**
	 * No field is final or initialised, so a fresh instance has null in every String and Date
	 * field and zero in every int and double field. A field added to this line needs a matching
	 * setter and getter below, and a String field should follow the same null-to-empty getter rule
	 * so callers never see null.
	 */
	private String idnota;	private int tp_dc;	private int reembarque;	private Date fecha;	private Date hora;	private String remision;	private String no_guia;	private Date fecha_envio;	private int idpersonal;	private String rfcorigen;	private String nomorigen;	private String calleorigen;	private String coloniaorigen;	private String cporigen;	private String telorigen;	private int cdorigen;	private int depenorigen;	private String rfcdestino;	private String nomdestino;	private String calledestino;	private String coloniadestino;	private String cpdestino;	private String teldestino;	private int cddestino;	private int dependestino;	private String serecogera;	private String seentregara;	private double cpt;	private double val_decl;	private double porseguro;	private int tipopago;	private String talon_a_sust;	private int idconvenio;	private double suma_flete;	private double por_descuento;	private double iva_ret;	private String poliza;	private double casetas;	private double recoleccion;	private double entrega;	private double maniobras;	private double otroscargos;	private double gps;	private double iva;	private double otras_lineas;	private String observaciones;	private String idoficina;	private String callerec;	private String noextrec;	private String nointrec;	private String colrec;	private String delrec;	private String cprec;	private String telrec;	private String calledes;	private String noextdes;	private String nointdes;	private String coldes;	private String deldes;	private String cpdes;	private String teldes;	private String ubicacion;	private String serie;	private int tiporemitente;	private int idremitente;	private int tipodestinatario;	private int iddestinatario;	private int completo;	private String obsotros;	private int ocurre;	private String noextrte;	private String nointrte;	private String noextdest;	private String nointdest;	private int idcdrec;	private int idcddes;	private double cmt;	private int tipounidad;	private int idprecio_diesel;	private double cpac;	private double ferry;	private String idofirte;	private String idofidest;	private int idsucrte;	private int idsucdest;	private double revac;	private double importeseguro;	private double importesubtotal;	private double importeiva;	private double importeiva_ret;	private double importetotal;	private int estatussat;	private int iddocumentosat;	private int idclasificaciondoc;
	
	/**
	 * Leaves every field at its Java default; the keyed constructor chains here, so any setup
	 * added to this body also runs for keyed instances.
	 */
	public NcMA() {
	}

	/**
	 * Sets only idnota, which is the value Notascredito.getObjNcMA passes as the lookup key to
	 * NcMADao.find; null is accepted, and getIdnota then reports it as an empty string.
	 */
	public NcMA(String idnota) {
		// Runs the no-argument constructor first so both construction paths share one starting
		// state before idnota is assigned.
		this();
		this.idnota = idnota;
	}
	
	/* SET VALUES */
	
	public void setIdnota(String idnota) { this.idnota = idnota; }
	/**
	 * Every setter is a single assignment with no range, null or format check, so the model
	 * accepts whatever the caller supplies, including negative numbers, and any checking is left
	 * to the code that fills it.
	 */
	public void setTp_dc(int tp_dc) { this.tp_dc = tp_dc; }
	public void setReembarque(int reembarque) { this.reembarque = reembarque; }
	/**
	 * Date setters keep the caller's object itself, so later changes the caller makes to that Date
	 * also change what the matching getter returns; fecha and hora are separate fields and nothing
	 * here combines them.
	 */
	public void setFecha(Date fecha) { this.fecha = fecha; }
	public void setHora(Date hora) { this.hora = hora; }
	public void setRemision(String remision) { this.remision = remision; }
	public void setNo_guia(String no_guia) { this.no_guia = no_guia; }
	public void setFecha_envio(Date fecha_envio) { this.fecha_envio = fecha_envio; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setRfcorigen(String rfcorigen) { this.rfcorigen = rfcorigen; }
	public void setNomorigen(String nomorigen) { this.nomorigen = nomorigen; }
	public void setCalleorigen(String calleorigen) { this.calleorigen = calleorigen; }
	public void setColoniaorigen(String coloniaorigen) { this.coloniaorigen = coloniaorigen; }
	public void setCporigen(String cporigen) { this.cporigen = cporigen; }
	public void setTelorigen(String telorigen) { this.telorigen = telorigen; }
	public void setCdorigen(int cdorigen) { this.cdorigen = cdorigen; }
	public void setDepenorigen(int depenorigen) { this.depenorigen = depenorigen; }
	public void setRfcdestino(String rfcdestino) { this.rfcdestino = rfcdestino; }
	public void setNomdestino(String nomdestino) { this.nomdestino = nomdestino; }
	public void setCalledestino(String calledestino) { this.calledestino = calledestino; }
	public void setColoniadestino(String coloniadestino) { this.coloniadestino = coloniadestino; }
	public void setCpdestino(String cpdestino) { this.cpdestino = cpdestino; }
	public void setTeldestino(String teldestino) { this.teldestino = teldestino; }
	public void setCddestino(int cddestino) { this.cddestino = cddestino; }
	public void setDependestino(int dependestino) { this.dependestino = dependestino; }
	public void setSerecogera(String serecogera) { this.serecogera = serecogera; }
	public void setSeentregara(String seentregara) { this.seentregara = seentregara; }
	/**
	 * Double setters store the value unchanged; nothing rounds it or recomputes the import fields
	 * further down, so setting cpt or val_decl alone leaves importetotal as it was.
	 */
	public void setCpt(double cpt) { this.cpt = cpt; }
	public void setVal_decl(double val_decl) { this.val_decl = val_decl; }
	public void setPorseguro(double porseguro) { this.porseguro = porseguro; }
	public void setTipopago(int tipopago) { this.tipopago = tipopago; }
	public void setTalon_a_sust(String talon_a_sust) { this.talon_a_sust = talon_a_sust; }
	public void setIdconvenio(int idconvenio) { this.idconvenio = idconvenio; }
	public void setSuma_flete(double suma_flete) { this.suma_flete = suma_flete; }
	public void setPor_descuento(double por_descuento) { this.por_descuento = por_descuento; }
	public void setIva_ret(double iva_ret) { this.iva_ret = iva_ret; }
	public void setPoliza(String poliza) { this.poliza = poliza; }
	public void setCasetas(double casetas) { this.casetas = casetas; }
	public void setRecoleccion(double recoleccion) { this.recoleccion = recoleccion; }
	public void setEntrega(double entrega) { this.entrega = entrega; }
	public void setManiobras(double maniobras) { this.maniobras = maniobras; }
	public void setOtroscargos(double otroscargos) { this.otroscargos = otroscargos; }
	public void setGps(double gps) { this.gps = gps; }
	/**
	 * iva and importeiva are independent fields: setting one never changes the other, and the same
	 * holds for iva_ret and importeiva_ret.
	 */
	public void setIva(double iva) { this.iva = iva; }
	public void setOtras_lineas(double otras_lineas) { this.otras_lineas = otras_lineas; }
	public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
	/**
	 * idoficina, idofirte and idofidest are Strings while idsucrte and idsucdest are ints, so a
	 * caller moving values between these fields must convert them to the declared type.
	 */
	public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
	public void setCallerec(String callerec) { this.callerec = callerec; }
	public void setNoextrec(String noextrec) { this.noextrec = noextrec; }
	public void setNointrec(String nointrec) { this.nointrec = nointrec; }
	public void setColrec(String colrec) { this.colrec = colrec; }
	public void setDelrec(String delrec) { this.delrec = delrec; }
	public void setCprec(String cprec) { this.cprec = cprec; }
	public void setTelrec(String telrec) { this.telrec = telrec; }
	public void setCalledes(String calledes) { this.calledes = calledes; }
	public void setNoextdes(String noextdes) { this.noextdes = noextdes; }
	public void setNointdes(String nointdes) { this.nointdes = nointdes; }
	public void setColdes(String coldes) { this.coldes = coldes; }
	public void setDeldes(String deldes) { this.deldes = deldes; }
	public void setCpdes(String cpdes) { this.cpdes = cpdes; }
	public void setTeldes(String teldes) { this.teldes = teldes; }
	public void setUbicacion(String ubicacion) { this.ubicacion = ubicacion; }
	public void setSerie(String serie) { this.serie = serie; }
	public void setTiporemitente(int tiporemitente) { this.tiporemitente = tiporemitente; }
	public void setIdremitente(int idremitente) { this.idremitente = idremitente; }
	public void setTipodestinatario(int tipodestinatario) { this.tipodestinatario = tipodestinatario; }
	public void setIddestinatario(int iddestinatario) { this.iddestinatario = iddestinatario; }
	/**
	 * completo and ocurre are plain ints with no allowed range enforced; an instance where they
	 * were never set reads 0 for both.
	 */
	public void setCompleto(int completo) { this.completo = completo; }
	public void setObsotros(String obsotros) { this.obsotros = obsotros; }
	public void setOcurre(int ocurre) { this.ocurre = ocurre; }
	public void setNoextrte(String noextrte) { this.noextrte = noextrte; }
	public void setNointrte(String nointrte) { this.nointrte = nointrte; }
	public void setNoextdest(String noextdest) { this.noextdest = noextdest; }
	public void setNointdest(String nointdest) { this.nointdest = nointdest; }
	public void setIdcdrec(int idcdrec) { this.idcdrec = idcdrec; }
	public void setIdcddes(int idcddes) { this.idcddes = idcddes; }
	public void setCmt(double cmt) { this.cmt = cmt; }
	public void setTipounidad(int tipounidad) { this.tipounidad = tipounidad; }
	public void setIdprecio_diesel(int idprecio_diesel) { this.idprecio_diesel = idprecio_diesel; }
	public void setCpac(double cpac) { this.cpac = cpac; }
	public void setFerry(double ferry) { this.ferry = ferry; }
	public void setIdofirte(String idofirte) { this.idofirte = idofirte; }
	public void setIdofidest(String idofidest) { this.idofidest = idofidest; }
	public void setIdsucrte(int idsucrte) { this.idsucrte = idsucrte; }
	public void setIdsucdest(int idsucdest) { this.idsucdest = idsucdest; }
	public void setRevac(double revac) { this.revac = revac; }
	public void setImporteseguro(double importeseguro) { this.importeseguro = importeseguro; }
	public void setImportesubtotal(double importesubtotal) { this.importesubtotal = importesubtotal; }
	public void setImporteiva(double importeiva) { this.importeiva = importeiva; }
	public void setImporteiva_ret(double importeiva_ret) { this.importeiva_ret = importeiva_ret; }
	public void setImportetotal(double importetotal) { this.importetotal = importetotal; }
	/**
	 * estatussat, iddocumentosat and idclasificaciondoc are plain ints; nothing here keeps them
	 * consistent with each other or with the amounts above.
	 */
	public void setEstatussat(int estatussat) { this.estatussat = estatussat; }
	public void setIddocumentosat(int iddocumentosat) { this.iddocumentosat = iddocumentosat; }
	public void setIdclasificaciondoc(int idclasificaciondoc) { this.idclasificaciondoc = idclasificaciondoc; }
	
	/* GET VALUES */
	
	public String getIdnota() { return idnota == null ? ""  : idnota; }
	/**
	 * Primitive getters return the stored number directly, so a field never set and one explicitly
	 * set to 0 read the same.
	 */
	public int getTp_dc() { return tp_dc; }
	public int getReembarque() { return reembarque; }
	/**
	 * Date getters, unlike the String ones, pass null through, so callers must check getFecha,
	 * getHora and getFecha_envio before formatting them. The returned object is the stored one, so
	 * changing it changes this record.
	 */
	public Date getFecha() { return fecha; }
	public Date getHora() { return hora; }
	/**
	 * String getters map null to an empty string, so a field never set and one set to "" look the
	 * same to callers. For example, after setRemision(null), getRemision().length() returns 0
	 * instead of throwing.
	 */
	public String getRemision() { return remision == null ? ""  : remision; }
	public String getNo_guia() { return no_guia == null ? ""  : no_guia; }
	public Date getFecha_envio() { return fecha_envio; }
	public int getIdpersonal() { return idpersonal; }
	public String getRfcorigen() { return rfcorigen == null ? ""  : rfcorigen; }
	public String getNomorigen() { return nomorigen == null ? ""  : nomorigen; }
	public String getCalleorigen() { return calleorigen == null ? ""  : calleorigen; }
	public String getColoniaorigen() { return coloniaorigen == null ? ""  : coloniaorigen; }
	public String getCporigen() { return cporigen == null ? ""  : cporigen; }
	public String getTelorigen() { return telorigen == null ? ""  : telorigen; }
	public int getCdorigen() { return cdorigen; }
	public int getDepenorigen() { return depenorigen; }
	public String getRfcdestino() { return rfcdestino == null ? ""  : rfcdestino; }
	public String getNomdestino() { return nomdestino == null ? ""  : nomdestino; }
	public String getCalledestino() { return calledestino == null ? ""  : calledestino; }
	public String getColoniadestino() { return coloniadestino == null ? ""  : coloniadestino; }
	public String getCpdestino() { return cpdestino == null ? ""  : cpdestino; }
	public String getTeldestino() { return teldestino == null ? ""  : teldestino; }
	public int getCddestino() { return cddestino; }
	public int getDependestino() { return dependestino; }
	public String getSerecogera() { return serecogera == null ? ""  : serecogera; }
	public String getSeentregara() { return seentregara == null ? ""  : seentregara; }
	/**
	 * Double getters return the stored value with no rounding; what comes back for cpt is exactly
	 * what setCpt last received, or 0.0 if it was never called.
	 */
	public double getCpt() { return cpt; }
	public double getVal_decl() { return val_decl; }
	public double getPorseguro() { return porseguro; }
	public int getTipopago() { return tipopago; }
	public String getTalon_a_sust() { return talon_a_sust == null ? ""  : talon_a_sust; }
	public int getIdconvenio() { return idconvenio; }
	/**
	 * Returns the stored number, not a sum computed from casetas, recoleccion, entrega or the
	 * other charges; any such total must be worked out by the caller and set explicitly.
	 */
	public double getSuma_flete() { return suma_flete; }
	public double getPor_descuento() { return por_descuento; }
	public double getIva_ret() { return iva_ret; }
	public String getPoliza() { return poliza == null ? ""  : poliza; }
	public double getCasetas() { return casetas; }
	public double getRecoleccion() { return recoleccion; }
	public double getEntrega() { return entrega; }
	public double getManiobras() { return maniobras; }
	public double getOtroscargos() { return otroscargos; }
	public double getGps() { return gps; }
	public double getIva() { return iva; }
	public double getOtras_lineas() { return otras_lineas; }
	public String getObservaciones() { return observaciones == null ? ""  : observaciones; }
	public String getIdoficina() { return idoficina == null ? ""  : idoficina; }
	public String getCallerec() { return callerec == null ? ""  : callerec; }
	public String getNoextrec() { return noextrec == null ? ""  : noextrec; }
	public String getNointrec() { return nointrec == null ? ""  : nointrec; }
	public String getColrec() { return colrec == null ? ""  : colrec; }
	public String getDelrec() { return delrec == null ? ""  : delrec; }
	public String getCprec() { return cprec == null ? ""  : cprec; }
	public String getTelrec() { return telrec == null ? ""  : telrec; }
	public String getCalledes() { return calledes == null ? ""  : calledes; }
	public String getNoextdes() { return noextdes == null ? ""  : noextdes; }
	public String getNointdes() { return nointdes == null ? ""  : nointdes; }
	public String getColdes() { return coldes == null ? ""  : coldes; }
	public String getDeldes() { return deldes == null ? ""  : deldes; }
	public String getCpdes() { return cpdes == null ? ""  : cpdes; }
	public String getTeldes() { return teldes == null ? ""  : teldes; }
	public String getUbicacion() { return ubicacion == null ? ""  : ubicacion; }
	public String getSerie() { return serie == null ? ""  : serie; }
	public int getTiporemitente() { return tiporemitente; }
	public int getIdremitente() { return idremitente; }
	public int getTipodestinatario() { return tipodestinatario; }
	public int getIddestinatario() { return iddestinatario; }
	public int getCompleto() { return completo; }
	public String getObsotros() { return obsotros == null ? ""  : obsotros; }
	public int getOcurre() { return ocurre; }
	public String getNoextrte() { return noextrte == null ? ""  : noextrte; }
	public String getNointrte() { return nointrte == null ? ""  : nointrte; }
	public String getNoextdest() { return noextdest == null ? ""  : noextdest; }
	public String getNointdest() { return nointdest == null ? ""  : nointdest; }
	public int getIdcdrec() { return idcdrec; }
	public int getIdcddes() { return idcddes; }
	public double getCmt() { return cmt; }
	public int getTipounidad() { return tipounidad; }
	public int getIdprecio_diesel() { return idprecio_diesel; }
	public double getCpac() { return cpac; }
	public double getFerry() { return ferry; }
	public String getIdofirte() { return idofirte == null ? ""  : idofirte; }
	public String getIdofidest() { return idofidest == null ? ""  : idofidest; }
	public int getIdsucrte() { return idsucrte; }
	public int getIdsucdest() { return idsucdest; }
	public double getRevac() { return revac; }
	public double getImporteseguro() { return importeseguro; }
	/**
	 * The import getters report stored values only: importetotal is not derived from
	 * importesubtotal, importeiva and importeiva_ret, so a record whose parts were changed keeps
	 * its old total until setImportetotal is called.
	 */
	public double getImportesubtotal() { return importesubtotal; }
	public double getImporteiva() { return importeiva; }
	public double getImporteiva_ret() { return importeiva_ret; }
	public double getImportetotal() { return importetotal; }
	public int getEstatussat() { return estatussat; }
	public int getIddocumentosat() { return iddocumentosat; }
	public int getIdclasificaciondoc() { return idclasificaciondoc; }
}
