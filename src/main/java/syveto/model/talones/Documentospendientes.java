/*
 * Gathers 94 values of one pending document, as text, whole numbers, decimal amounts and dates, in
 * a single mutable bean implementing GenericModel. Data goes in only through the setters or the
 * two-argument constructor and comes out through matching getters; no method reads one field to
 * compute or check another, so setters can be called in any order. String getters return an empty
 * string for null, numeric getters return the Java default 0 when a value was never set, and the
 * three Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Documentospendientes implements GenericModel{
    /**
     * Only this id and idoficina are filled by the two-argument constructor; every other field
     * starts at its Java default of 0, 0.0 or null.
     */
    private int iddocumentopendiente;
    private int tp_dc;
    private int reembarque;
    /**
     * fecha and hora are kept as two separate Date fields; nothing here merges them, so a caller
     * needing a single moment has to combine the two itself.
     */
    private Date fecha;
    private Date hora;
    /**
     * From here on, each String field is read through a getter that maps null to "", so an unset
     * value and an explicitly stored empty string look the same to callers.
     */
    private String remision;
    private String no_guia;
    /**
     * Unlike the String fields, this Date has no null guard in its getter.
     */
    private Date fecha_envio;
    private int idpersonal;
    private String rfcorigen;
    private String nomorigen;
    private String calleorigen;
    private String coloniaorigen;
    private String cporigen;
    private String telorigen;
    /**
     * cdorigen and depenorigen are plain ints, so an unset value reads as 0 rather than as
     * missing.
     */
    private int cdorigen;
    private int depenorigen;
    private String rfcdestino;
    private String nomdestino;
    private String calledestino;
    private String coloniadestino;
    private String cpdestino;
    private String teldestino;
    private int cddestino;
    private int dependestino;
    private String serecogera;
    private String seentregara;
    /**
     * The double fields hold amounts and rates exactly as set; no method here rounds them or
     * checks sign or range, so negative, zero or NaN values pass through unchanged.
     */
    private double cpt;
    private double val_decl;
    private double porseguro;
    private int tipopago;
    /**
     * talon_a_sust is text, unlike the numeric ids around it, so it follows the empty-string rule
     * in its getter.
     */
    private String talon_a_sust;
    private int idconvenio;
    /**
     * suma_flete is stored as given and is never recomputed from casetas, recoleccion, entrega,
     * maniobras, otroscargos or any other charge when those change.
     */
    private double suma_flete;
    private double por_descuento;
    private double iva_ret;
    private String poliza;
    private double casetas;
    private double recoleccion;
    private double entrega;
    private double maniobras;
    private double otroscargos;
    private double gps;
    private double iva;
    private double otras_lineas;
    private String observaciones;
    private String idoficina;
    /**
     * callerec through teldes form a second group of address strings, separate from the origen and
     * destino fields above; no setter writes to both groups.
     */
    private String callerec;
    private String noextrec;
    private String nointrec;
    private String colrec;
    private String delrec;
    private String cprec;
    private String telrec;
    private String calledes;
    private String noextdes;
    private String nointdes;
    private String coldes;
    private String deldes;
    private String cpdes;
    private String teldes;
    private String ubicacion;
    private String serie;
    /**
     * The tipo and id pairs for both parties are independent ints; nothing checks that an id
     * matches its tipo.
     */
    private int tiporemitente;
    private int idremitente;
    private int tipodestinatario;
    private int iddestinatario;
    /**
     * completo and ocurre accept any int, not only 0 or 1, since their setters do no range check.
     */
    private int completo;
    private String obsotros;
    private int ocurre;
    private String noextrte;
    private String nointrte;
    private String noextdest;
    private String nointdest;
    private int idcdrec;
    private int idcddes;
    private double cmt;
    private int tipounidad;
    private int idprecio_diesel;
    private double cpac;
    private double ferry;
    /**
     * idofirte and idofidest are Strings while idsucrte and idsucdest are ints, so only the first
     * two get the empty-string default from their getters.
     */
    private String idofirte;
    private String idofidest;
    private int idsucrte;
    private int idsucdest;
    private double revac;
    /**
     * The importe amounts are independent fields: importetotal is not derived from
     * importesubtotal, importeiva, importeiva_ret or importeseguro, so keeping them consistent is
     * up to the caller.
     */
    private double importeseguro;
    private double importesubtotal;
    private double importeiva;
    private double importeiva_ret;
    private double importetotal;
    /**
     * These three ints default to 0 until set, so 0 cannot be told apart from a value that was
     * never assigned.
     */
    private int estatussat;
    private int iddocumentosat;
    private int idclasificaciondoc;

    /**
     * Leaves every field at its default; callers fill values afterwards through the setters.
     */
    public Documentospendientes() {
    }

    /**
     * A null idoficina passed here still reads back as "" from getIdoficina.
     */
    public Documentospendientes(int iddocumentopendiente, String idoficina) {
        this();
        this.iddocumentopendiente = iddocumentopendiente;
        this.idoficina = idoficina;
    }
    
    /**
     * Setters assign the argument directly with no validation, copying or null check, and none of
     * them touches any other field.
     */
    public void setIddocumentopendiente(int iddocumentopendiente) {
        this.iddocumentopendiente= iddocumentopendiente;
    }
    public void setTp_dc(int tp_dc) {
        this.tp_dc= tp_dc;
    }
    public void setReembarque(int reembarque) {
        this.reembarque= reembarque;
    }
    /**
     * Date setters keep the caller's reference, so changing that Date object afterwards also
     * changes what getFecha, getHora and getFecha_envio return.
     */
    public void setFecha(Date fecha) {
        this.fecha= fecha;
    }
    public void setHora(Date hora) {
        this.hora= hora;
    }
    public void setRemision(String remision) {
        this.remision= remision;
    }
    public void setNo_guia(String no_guia) {
        this.no_guia= no_guia;
    }
    public void setFecha_envio(Date fecha_envio) {
        this.fecha_envio= fecha_envio;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal= idpersonal;
    }
    public void setRfcorigen(String rfcorigen) {
        this.rfcorigen= rfcorigen;
    }
    public void setNomorigen(String nomorigen) {
        this.nomorigen= nomorigen;
    }
    public void setCalleorigen(String calleorigen) {
        this.calleorigen= calleorigen;
    }
    public void setColoniaorigen(String coloniaorigen) {
        this.coloniaorigen= coloniaorigen;
    }
    public void setCporigen(String cporigen) {
        this.cporigen= cporigen;
    }
    public void setTelorigen(String telorigen) {
        this.telorigen= telorigen;
    }
    public void setCdorigen(int cdorigen) {
        this.cdorigen= cdorigen;
    }
    public void setDepenorigen(int depenorigen) {
        this.depenorigen= depenorigen;
    }
    public void setRfcdestino(String rfcdestino) {
        this.rfcdestino= rfcdestino;
    }
    public void setNomdestino(String nomdestino) {
        this.nomdestino= nomdestino;
    }
    public void setCalledestino(String calledestino) {
        this.calledestino= calledestino;
    }
    public void setColoniadestino(String coloniadestino) {
        this.coloniadestino= coloniadestino;
    }
    public void setCpdestino(String cpdestino) {
        this.cpdestino= cpdestino;
    }
    public void setTeldestino(String teldestino) {
        this.teldestino= teldestino;
    }
    public void setCddestino(int cddestino) {
        this.cddestino= cddestino;
    }
    public void setDependestino(int dependestino) {
        this.dependestino= dependestino;
    }
    public void setSerecogera(String serecogera) {
        this.serecogera= serecogera;
    }
    public void setSeentregara(String seentregara) {
        this.seentregara= seentregara;
    }
    /**
     * Amount setters store any double as is, for example setCpt(-5.0) makes getCpt return -5.0.
     */
    public void setCpt(double cpt) {
        this.cpt= cpt;
    }
    public void setVal_decl(double val_decl) {
        this.val_decl= val_decl;
    }
    public void setPorseguro(double porseguro) {
        this.porseguro= porseguro;
    }
    public void setTipopago(int tipopago) {
        this.tipopago= tipopago;
    }
    public void setTalon_a_sust(String talon_a_sust) {
        this.talon_a_sust= talon_a_sust;
    }
    public void setIdconvenio(int idconvenio) {
        this.idconvenio= idconvenio;
    }
    /**
     * Setting suma_flete does not update the importe fields further down, and setting those does
     * not change suma_flete.
     */
    public void setSuma_flete(double suma_flete) {
        this.suma_flete= suma_flete;
    }
    public void setPor_descuento(double por_descuento) {
        this.por_descuento= por_descuento;
    }
    public void setIva_ret(double iva_ret) {
        this.iva_ret= iva_ret;
    }
    public void setPoliza(String poliza) {
        this.poliza= poliza;
    }
    public void setCasetas(double casetas) {
        this.casetas= casetas;
    }
    public void setRecoleccion(double recoleccion) {
        this.recoleccion= recoleccion;
    }
    public void setEntrega(double entrega) {
        this.entrega= entrega;
    }
    public void setManiobras(double maniobras) {
        this.maniobras= maniobras;
    }
    public void setOtroscargos(double otroscargos) {
        this.otroscargos= otroscargos;
    }
    public void setGps(double gps) {
        this.gps= gps;
    }
    public void setIva(double iva) {
        this.iva= iva;
    }
    public void setOtras_lineas(double otras_lineas) {
        this.otras_lineas= otras_lineas;
    }
    public void setObservaciones(String observaciones) {
        this.observaciones= observaciones;
    }
    /**
     * Overwrites any value given to the constructor; passing null makes getIdoficina return ""
     * again.
     */
    public void setIdoficina(String idoficina) {
        this.idoficina= idoficina;
    }
    public void setCallerec(String callerec) {
        this.callerec= callerec;
    }
    public void setNoextrec(String noextrec) {
        this.noextrec= noextrec;
    }
    public void setNointrec(String nointrec) {
        this.nointrec= nointrec;
    }
    public void setColrec(String colrec) {
        this.colrec= colrec;
    }
    public void setDelrec(String delrec) {
        this.delrec= delrec;
    }
    public void setCprec(String cprec) {
        this.cprec= cprec;
    }
    public void setTelrec(String telrec) {
        this.telrec= telrec;
    }
    public void setCalledes(String calledes) {
        this.calledes= calledes;
    }
    public void setNoextdes(String noextdes) {
        this.noextdes= noextdes;
    }
    public void setNointdes(String nointdes) {
        this.nointdes= nointdes;
    }
    public void setColdes(String coldes) {
        this.coldes= coldes;
    }
    public void setDeldes(String deldes) {
        this.deldes= deldes;
    }
    public void setCpdes(String cpdes) {
        this.cpdes= cpdes;
    }
    public void setTeldes(String teldes) {
        this.teldes= teldes;
    }
    public void setUbicacion(String ubicacion) {
        this.ubicacion= ubicacion;
    }
    public void setSerie(String serie) {
        this.serie= serie;
    }
    public void setTiporemitente(int tiporemitente) {
        this.tiporemitente= tiporemitente;
    }
    public void setIdremitente(int idremitente) {
        this.idremitente= idremitente;
    }
    public void setTipodestinatario(int tipodestinatario) {
        this.tipodestinatario= tipodestinatario;
    }
    public void setIddestinatario(int iddestinatario) {
        this.iddestinatario= iddestinatario;
    }
    /**
     * Any int is stored here; the class attaches no meaning to particular values of completo.
     */
    public void setCompleto(int completo) {
        this.completo= completo;
    }
    public void setObsotros(String obsotros) {
        this.obsotros= obsotros;
    }
    public void setOcurre(int ocurre) {
        this.ocurre= ocurre;
    }
    public void setNoextrte(String noextrte) {
        this.noextrte= noextrte;
    }
    public void setNointrte(String nointrte) {
        this.nointrte= nointrte;
    }
    public void setNoextdest(String noextdest) {
        this.noextdest= noextdest;
    }
    public void setNointdest(String nointdest) {
        this.nointdest= nointdest;
    }
    public void setIdcdrec(int idcdrec) {
        this.idcdrec= idcdrec;
    }
    public void setIdcddes(int idcddes) {
        this.idcddes= idcddes;
    }
    public void setCmt(double cmt) {
        this.cmt= cmt;
    }
    public void setTipounidad(int tipounidad) {
        this.tipounidad= tipounidad;
    }
    public void setIdprecio_diesel(int idprecio_diesel) {
        this.idprecio_diesel= idprecio_diesel;
    }
    public void setCpac(double cpac) {
        this.cpac= cpac;
    }
    public void setFerry(double ferry) {
        this.ferry= ferry;
    }
    public void setIdofirte(String idofirte) {
        this.idofirte= idofirte;
    }
    public void setIdofidest(String idofidest) {
        this.idofidest= idofidest;
    }
    public void setIdsucrte(int idsucrte) {
        this.idsucrte= idsucrte;
    }
    public void setIdsucdest(int idsucdest) {
        this.idsucdest= idsucdest;
    }
    public void setRevac(double revac) {
        this.revac= revac;
    }
    public void setImporteseguro(double importeseguro) {
        this.importeseguro= importeseguro;
    }
    public void setImportesubtotal(double importesubtotal) {
        this.importesubtotal= importesubtotal;
    }
    public void setImporteiva(double importeiva) {
        this.importeiva= importeiva;
    }
    public void setImporteiva_ret(double importeiva_ret) {
        this.importeiva_ret= importeiva_ret;
    }
    /**
     * Storing a total does not check it against the subtotal and tax amounts set through the
     * neighbouring setters.
     */
    public void setImportetotal(double importetotal) {
        this.importetotal= importetotal;
    }
    public void setEstatussat(int estatussat) {
        this.estatussat= estatussat;
    }
    public void setIddocumentosat(int iddocumentosat) {
        this.iddocumentosat= iddocumentosat;
    }
    public void setIdclasificaciondoc(int idclasificaciondoc) {
        this.idclasificaciondoc= idclasificaciondoc;
    }
    
    /**
     * Numeric getters return the stored primitive, so 0 means either never set or set to 0.
     */
    public int getIddocumentopendiente() {
        return iddocumentopendiente;
    }
    public int getTp_dc() {
        return tp_dc;
    }
    public int getReembarque() {
        return reembarque;
    }
    /**
     * Returns the stored Date reference itself, possibly null; a caller that mutates it changes
     * this object's state.
     */
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
    /**
     * Each String getter follows this pattern: null becomes "", and any other value, blanks
     * included, is returned unchanged. Example: after setRemision(null) the result is "", and
     * after setRemision("  ") it is "  ".
     */
    public String getRemision() {
        if(remision==null) return "";
        return remision;
    }
    public String getNo_guia() {
        if(no_guia==null) return "";
        return no_guia;
    }
    /**
     * No null guard here: this returns null until setFecha_envio is called with a Date.
     */
    public Date getFecha_envio() {
        return fecha_envio;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public String getRfcorigen() {
        if(rfcorigen==null) return "";
        return rfcorigen;
    }
    public String getNomorigen() {
        if(nomorigen==null) return "";
        return nomorigen;
    }
    public String getCalleorigen() {
        if(calleorigen==null) return "";
        return calleorigen;
    }
    public String getColoniaorigen() {
        if(coloniaorigen==null) return "";
        return coloniaorigen;
    }
    public String getCporigen() {
        if(cporigen==null) return "";
        return cporigen;
    }
    public String getTelorigen() {
        if(telorigen==null) return "";
        return telorigen;
    }
    public int getCdorigen() {
        return cdorigen;
    }
    public int getDepenorigen() {
        return depenorigen;
    }
    public String getRfcdestino() {
        if(rfcdestino==null) return "";
        return rfcdestino;
    }
    public String getNomdestino() {
        if(nomdestino==null) return "";
        return nomdestino;
    }
    public String getCalledestino() {
        if(calledestino==null) return "";
        return calledestino;
    }
    public String getColoniadestino() {
        if(coloniadestino==null) return "";
        return coloniadestino;
    }
    public String getCpdestino() {
        if(cpdestino==null) return "";
        return cpdestino;
    }
    public String getTeldestino() {
        if(teldestino==null) return "";
        return teldestino;
    }
    public int getCddestino() {
        return cddestino;
    }
    public int getDependestino() {
        return dependestino;
    }
    public String getSerecogera() {
        if(serecogera==null) return "";
        return serecogera;
    }
    public String getSeentregara() {
        if(seentregara==null) return "";
        return seentregara;
    }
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
     * Returns "" when no value was set, so an empty result does not mean a value of "" was ever
     * stored.
     */
    public String getTalon_a_sust() {
        if(talon_a_sust==null) return "";
        return talon_a_sust;
    }
    public int getIdconvenio() {
        return idconvenio;
    }
    /**
     * Returns the stored value only; it is not a sum computed from the charge fields.
     */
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
        if(poliza==null) return "";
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
    public String getObservaciones() {
        if(observaciones==null) return "";
        return observaciones;
    }
    /**
     * Returns "" both when the constructor got null and when setIdoficina(null) was called later.
     */
    public String getIdoficina() {
        if(idoficina==null) return "";
        return idoficina;
    }
    public String getCallerec() {
        if(callerec==null) return "";
        return callerec;
    }
    public String getNoextrec() {
        if(noextrec==null) return "";
        return noextrec;
    }
    public String getNointrec() {
        if(nointrec==null) return "";
        return nointrec;
    }
    public String getColrec() {
        if(colrec==null) return "";
        return colrec;
    }
    public String getDelrec() {
        if(delrec==null) return "";
        return delrec;
    }
    public String getCprec() {
        if(cprec==null) return "";
        return cprec;
    }
    public String getTelrec() {
        if(telrec==null) return "";
        return telrec;
    }
    public String getCalledes() {
        if(calledes==null) return "";
        return calledes;
    }
    public String getNoextdes() {
        if(noextdes==null) return "";
        return noextdes;
    }
    public String getNointdes() {
        if(nointdes==null) return "";
        return nointdes;
    }
    public String getColdes() {
        if(coldes==null) return "";
        return coldes;
    }
    public String getDeldes() {
        if(deldes==null) return "";
        return deldes;
    }
    public String getCpdes() {
        if(cpdes==null) return "";
        return cpdes;
    }
    public String getTeldes() {
        if(teldes==null) return "";
        return teldes;
    }
    public String getUbicacion() {
        if(ubicacion==null) return "";
        return ubicacion;
    }
    public String getSerie() {
        if(serie==null) return "";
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
    /**
     * Returns whatever int was last stored, 0 by default.
     */
    public int getCompleto() {
        return completo;
    }
    public String getObsotros() {
        if(obsotros==null) return "";
        return obsotros;
    }
    public int getOcurre() {
        return ocurre;
    }
    public String getNoextrte() {
        if(noextrte==null) return "";
        return noextrte;
    }
    public String getNointrte() {
        if(nointrte==null) return "";
        return nointrte;
    }
    public String getNoextdest() {
        if(noextdest==null) return "";
        return noextdest;
    }
    public String getNointdest() {
        if(nointdest==null) return "";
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
    public int getIdprecio_diesel() {
        return idprecio_diesel;
    }
    public double getCpac() {
        return cpac;
    }
    public double getFerry() {
        return ferry;
    }
    /**
     * idofirte and idofidest share the empty-string rule; their int counterparts idsucrte and
     * idsucdest return 0 when unset.
     */
    public String getIdofirte() {
        if(idofirte==null) return "";
        return idofirte;
    }
    public String getIdofidest() {
        if(idofidest==null) return "";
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
     * Returns the stored total only; for example, with importesubtotal set to 100 and importeiva
     * to 16, this still returns 0 until setImportetotal is called.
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
     * Like the other int getters, this has no marker for an unset value other than 0.
     */
    public int getIdclasificaciondoc() {
        return idclasificaciondoc;
    }

}
