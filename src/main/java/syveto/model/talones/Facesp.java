package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa el catálogo de Facesp para el sistema
 * 
 */
public class Facesp implements GenericModel{
    /**  
     * el rfc del origen de la factura
     */
    private String rfcorigen;	
    /**  
     * la ruta de los datos
     */
    private String ruta;
    /**  
     * la remision
     */
    private String remision;
    /**  
     * numero de destinatario
     */
    private int numdestinatario;
    /**  
     * el numero de pares
     */
    private int numpares;
    /**  
     * el nombre del destino
     */
    private String nomdestino;
    /**  
     * la sucursal
     */
    private String sucursal;
    /**  
     * la calle del destino
     */
    private String calledestino;
    /**  
     * la colonia del destino
     */
    private String coloniadestino;
    /**  
     * el codigo postal del destino
     */
    private String cpdestino;
    /**  
     * el telefono del destino
     */
    private String teldestino;
    /**  
     * la ciudad del destino
     */
    private String ciudaddestino;
    /**  
     * el estado del destino
     */
    private String estadodestino;
    /**  
     * el numero de cajas
     */
    private int numcajas;
    /**  
     * el rfc del destino
     */
    private String rfcdestino;
    /**  
     * la poliza
     */
    private String poliza;
    /**  
     * la fecha
     */
    private Date fecha;
    /**  
     * La guia 13 posiciones
     */
    private String cla_talon;
    /**  
     * el numero externo del destino
     */
    private String noextdest;
    /**  
     * numero interno del destino
     */
    private String nointdest;
    /**  
     * observaciones generales
     */
    private String observaciones;
    /**  
     * el id del personal que dio de alta el documento
     */
    private int idpersonaldoc;
    /**  
     * fecha en la que se dio de alta el documento
     */
    private Date fechadoc;
    /**  
     * la hora en la que se dio de alta el documento
     */
    private Date horadoc;
    /**  
     * el id de la recoleccion
     */
    private int idrecoleccion;
    /**  
     * id del cliente
     */
    private int idcliente;
    /**  
     * id de la oficina del cliente
     */
    private String idoficinacte;
    /**  
     * id de la oficina de recoleccion
     */
    private String idoficinarecoleccion;
    /**  
     * si se ocurre o no
     */
    private int ocurre;
    /**  
     * id de la oficina ocurre
     */
    private String idoficinaocurre;
    /**  
     * un id que indica el pago 1 efectivo 2 ochenapor
     */
    private int tipopago;
    /**  
     * el id del facesp
     */
    private int idfacesp;
    /**  
     * la oficina que proceso
     */
    private String idoficinaprocesa;


    /**
     * Leaves every int at 0 and every Date and String at null. The String getters turn those nulls
     * into "".
     */
    public Facesp() {
    }

    /**
     * Sets only remision, idcliente and idoficinacte. Everything else, including cla_talon and
     * idfacesp, keeps its default until a setter runs. For example new Facesp("R1", 7, "X") gives
     * getIdfacesp() 0 and getCla_talon() "".
     */
    public Facesp(String remision, int idcliente, String idoficinacte){
        // Chains to the no-argument constructor, so setup added there also runs here.
        this();
        this.remision=remision;
        this.idcliente=idcliente;
        this.idoficinacte=idoficinacte;
        

    }
    
    /**
     * @param rfcorigen the rfcorigen to set
     */
    public void setRfcorigen(String rfcorigen) {
        // Stored as given. The format and length of the RFC are not checked, and null is accepted.
        this.rfcorigen= rfcorigen;
    }
    /**
     * @param ruta the ruta to set
     */
    public void setRuta(String ruta) {
        this.ruta= ruta;
    }
    /**
     * @param remision the remision to set
     */
    public void setRemision(String remision) {
        this.remision= remision;
    }
    /**
     * @param numdestinatario the numdestinatario to set
     */
    public void setNumdestinatario(int numdestinatario) {
        this.numdestinatario = numdestinatario;
    }
    /**
     * @param numpares the numpares to set
     */
    public void setNumpares(int numpares) {
        this.numpares = numpares;
    }
    /**
     * @param nomdestino the nomdestino to set
     */
    public void setNomdestino(String nomdestino) {
        this.nomdestino = nomdestino;
    }
    /**
     * @param sucursal the sucursal to set
     */
    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }
    /**
     * @param calledestino the calledestino to set
     */
    public void setCalledestino(String calledestino) {
        this.calledestino = calledestino;
    }
    /**
     * @param coloniadestino the coloniadestino to set
     */
    public void setColoniadestino(String coloniadestino) {
        this.coloniadestino = coloniadestino;
    }
    /**
     * @param cpdestino the cpdestino to set
     */
    public void setCpdestino(String cpdestino) {
        // Kept as a String, so leading zeros in the postal code survive, which an int would drop.
        this.cpdestino = cpdestino;
    }
    /**
     * @param teldestino the teldestino to set
     */
    public void setTeldestino(String teldestino) {
        // Kept as a String, so leading zeros and separators in the phone number are preserved.
        this.teldestino = teldestino;
    }
    /**
     * @param ciudaddestino the ciudaddestino to set
     */
    public void setCiudaddestino(String ciudaddestino) {
        this.ciudaddestino = ciudaddestino;
    }
    /**
     * @param estadodestino the estadodestino to set
     */
    public void setEstadodestino(String estadodestino) {
        this.estadodestino = estadodestino;
    }
    /**
     * @param numcajas the numcajas to set
     */
    public void setNumcajas(int numcajas) {
        // Nothing ties numcajas to numpares. Both accept any int, including 0 and negative values.
        this.numcajas = numcajas;
    }
    /**
     * @param rfcdestino the rfcdestino to set
     */
    public void setRfcdestino(String rfcdestino) {
        this.rfcdestino = rfcdestino;
    }
    /**
     * @param poliza the poliza to set
     */
    public void setPoliza(String poliza) {
        this.poliza = poliza;
    }
    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    /**
     * @param cla_talon the cla_talon to set
     */
    public void setCla_talon(String cla_talon) {
        // The field note gives 13 positions, but the setter stores any length, or null.
        this.cla_talon = cla_talon;
    }
    /**
     * @param noextdest the noextdest to set
     */
    public void setNoextdest(String noextdest) {
        this.noextdest = noextdest;
    }
    /**
     * @param nointdest the nointdest to set
     */
    public void setNointdest(String nointdest) {
        this.nointdest = nointdest;
    }
    /**
     * @param observaciones the observaciones to set
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    /**
     * @param idpersonaldoc the idpersonaldoc to set
     */
    public void setIdpersonaldoc(int idpersonaldoc) {
        this.idpersonaldoc = idpersonaldoc;
    }
    /**
     * @param fechadoc the fechadoc to set
     */
    public void setFechadoc(Date fechadoc) {
        // fechadoc and horadoc record when the document was registered. fecha is a separate Date
        // that nothing here relates to them.
        this.fechadoc = fechadoc;
    }
    /**
     * @param horadoc the horadoc to set
     */
    public void setHoradoc(Date horadoc) {
        this.horadoc = horadoc;
    }
    /**
     * @param idrecoleccion the idrecoleccion to set
     */
    public void setIdrecoleccion(int idrecoleccion) {
        // 0 until set, since neither constructor fills the collection id.
        this.idrecoleccion = idrecoleccion;
    }
    /**
     * @param idcliente the idcliente to set
     */
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }
    /**
     * @param idoficinacte the idoficinacte to set
     */
    public void setIdoficinacte(String idoficinacte) {
        this.idoficinacte = idoficinacte;
    }
    /**
     * @param idoficinarecoleccion the idoficinarecoleccion to set
     */
    public void setIdoficinarecoleccion(String idoficinarecoleccion) {
        this.idoficinarecoleccion = idoficinarecoleccion;
    }
    /**
     * @param ocurre the ocurre to set
     */
    public void setOcurre(int ocurre) {
        // An int flag that stores any value. The default is 0.
        this.ocurre = ocurre;
    }
    /**
     * @param idoficinaocurre the idoficinaocurre to set
     */
    public void setIdoficinaocurre(String idoficinaocurre) {
        // Kept apart from the ocurre flag. Nothing checks that an office is given when ocurre is
        // nonzero, or absent when it is 0.
        this.idoficinaocurre = idoficinaocurre;
    }
    /**
     * @param tipopago the tipopago to set
     */
    public void setTipopago(int tipopago) {
        // The field note lists 1 and 2. Any int is stored, and the 0 left by the constructors
        // matches neither.
        this.tipopago = tipopago;
    }
    /**
     * @param idfacesp the idfacesp to set
     */
    public void setIdfacesp(int idfacesp) {
        // Neither constructor sets idfacesp, so it is 0 until setIdfacesp runs.
        this.idfacesp = idfacesp;
    }
    /**
     * @param idoficinaprocesa the idoficinaprocesa to set
     */
    public void setIdoficinaprocesa(String idoficinaprocesa) {
        this.idoficinaprocesa = idoficinaprocesa;
    }
    /**
     * @return the rfcorigen
     */
    public String getRfcorigen() {
        // Null becomes "", as in every String getter of this class, so blank and unset fields read
        // the same and callers need no null check.
        if(rfcorigen==null){return "";}
        return rfcorigen;
    }
    /**
     * @return the ruta
     */
    public String getRuta() {
        if(ruta==null){return "";}
        return ruta;
    }
    /**
     * @return the remision
     */
    public String getRemision() {
        if(remision==null){return "";}
        return remision;
    }
    /**
     * @return the numdestinatario
     */
    public int getNumdestinatario() {
        return numdestinatario;
    }
    /**
     * @return the numpares
     */
    public int getNumpares() {
        return numpares;
    }
    /**
     * @return the nomdestino
     */
    public String getNomdestino() {
        if(nomdestino==null){return "";}
        return nomdestino;
    }
    /**
     * @return the sucursal
     */
    public String getSucursal() {
        if(sucursal==null){return "";}
        return sucursal;
    }
    /**
     * @return the calledestino
     */
    public String getCalledestino() {
        if(calledestino==null){return "";}
        return calledestino;
    }
    /**
     * @return the coloniadestino
     */
    public String getColoniadestino() {
        if(coloniadestino==null){return "";}
        return coloniadestino;
    }
    /**
     * @return the cpdestino
     */
    public String getCpdestino() {
        if(cpdestino==null){return "";}
        return cpdestino;
    }
    /**
     * @return the teldestino
     */
    public String getTeldestino() {
        if(teldestino==null){return "";}
        return teldestino;
    }
    /**
     * @return the ciudaddestino
     */
    public String getCiudaddestino() {
        if(ciudaddestino==null){return "";}
        return ciudaddestino;
    }
    /**
     * @return the estadodestino
     */
    public String getEstadodestino() {
        if(estadodestino==null){return "";}
        return estadodestino;
    }
    /**
     * @return the numcajas
     */
    public int getNumcajas() {
        return numcajas;
    }
    /**
     * @return the rfcdestino
     */
    public String getRfcdestino() {
        if(rfcdestino==null){return "";}
        return rfcdestino;
    }
    /**
     * @return the poliza
     */
    public String getPoliza() {
        if(poliza==null){return "";}
        return poliza;
    }
    /**
     * @return the fecha
     */
    public Date getFecha() {
        // Returns the stored Date itself, or null if unset. The Date getters have no fallback.
        return fecha;
    }
    /**
     * @return the cla_talon
     */
    public String getCla_talon() {
        // Returns "" when unset. The length is whatever was stored and is not held to 13.
        if(cla_talon==null){return "";}
        return cla_talon;
    }
    /**
     * @return the noextdest
     */
    public String getNoextdest() {
        if(noextdest==null){return "";}
        return noextdest;
    }
    /**
     * @return the nointdest
     */
    public String getNointdest() {
        if(nointdest==null){return "";}
        return nointdest;
    }
    /**
     * @return the observaciones
     */
    public String getObservaciones() {
        if(observaciones==null){return "";}
        return observaciones;
    }
    /**
     * @return the idpersonaldoc
     */
    public int getIdpersonaldoc() {
        // 0 means the id was never set, since the constructors do not fill it.
        return idpersonaldoc;
    }
    /**
     * @return the fechadoc
     */
    public Date getFechadoc() {
        return fechadoc;
    }
    /**
     * @return the horadoc
     */
    public Date getHoradoc() {
        return horadoc;
    }
    /**
     * @return the idrecoleccion
     */
    public int getIdrecoleccion() {
        return idrecoleccion;
    }
    /**
     * @return the idcliente
     */
    public int getIdcliente() {
        // Set by the three-argument constructor. The no-argument constructor leaves it at 0.
        return idcliente;
    }
    /**
     * @return the idoficinacte
     */
    public String getIdoficinacte() {
        // Set by the constructor, but a null passed there still comes back as "".
        if(idoficinacte==null){return "";}
        return idoficinacte;
    }
    /**
     * @return the idoficinarecoleccion
     */
    public String getIdoficinarecoleccion() {
        if(idoficinarecoleccion==null){return "";}
        return idoficinarecoleccion;
    }
    /**
     * @return the ocurre
     */
    public int getOcurre() {
        return ocurre;
    }
    /**
     * @return the idoficinaocurre
     */
    public String getIdoficinaocurre() {
        if(idoficinaocurre==null){return "";}
        return idoficinaocurre;
    }
    /**
     * @return the tipopago
     */
    public int getTipopago() {
        return tipopago;
    }
    /**
     * @return the idfacesp
     */
    public int getIdfacesp() {
        return idfacesp;
    }
    /**
     * @return the idoficinaprocesa
     */
    public String getIdoficinaprocesa() {
        // Null becomes "", so an office that has not processed the document yet reads as an empty
        // String.
        if(idoficinaprocesa==null){return "";}
        return idoficinaprocesa;
    }
    
}
