/*
 * Data access for rows of the talones.comisionejecutivocliente table, keyed by the five columns
 * idcliente, idoficina_cliente, ejecutivo, mes and anio. Each public method opens its own
 * connection from persistencia for the configured server, binds values by position, runs one
 * statement and closes the statement, result set and connection in a finally block. SQL errors are
 * logged with the text of the statement and reported as -1 or null rather than thrown. Every
 * method that runs a statement (except getCurrentDate) first clears lastQuery and then fills it
 * with the statement text and its bound values. edit depends on find to load the stored row, and
 * the joined search relies on getMapFromRS calling the DAOs of the other joined tables in a chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisionejecutivocliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ComisionejecutivoclienteDao implements GenericDao<Comisionejecutivocliente>{
    /**
     * Source of connections; each call asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared, mutable text of the last statement this instance built, with values filled in; each
     * method overwrites it, so read it right after the call you care about.
     */
    protected String lastQuery="";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisionejecutivocliente";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.comisionejecutivocliente";
    /**
     * The five key columns in this order are also the WHERE clause of DELETE and UPDATE, and
     * create, find and remove bind the key values in this same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.comisionejecutivocliente WHERE idcliente = ? AND idoficina_cliente = ? AND ejecutivo = ? AND mes = ? AND anio = ? ";
    /**
     * Values are positional with no column list, so the 18 binds in create must follow the table's
     * column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.comisionejecutivocliente VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.comisionejecutivocliente WHERE idcliente = ? AND idoficina_cliente = ? AND ejecutivo = ? AND mes = ? AND anio = ? ";
    /**
     * Sets the 13 non-key columns and matches the row on the five keys, so edit cannot change a
     * key; the binding order in edit must match this text.
     */
    private static final String UPDATE = "UPDATE talones.comisionejecutivocliente SET importeseguro = ?, talones = ?, porc_comision = ?, bono = ?, diferencia = ?, totalcomision = ?, tp_dc = ?, tipopago = ?, idoficina = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idcliente = ? AND idoficina_cliente = ? AND ejecutivo = ? AND mes = ? AND anio = ?";

    @Inject
    public ComisionejecutivoclienteDao(Persistencia persistencia,@Named("Server23")  String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Comisionejecutivocliente o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdcliente());

            pp.setString(i++, o.getIdoficina_cliente());

            pp.setInt(i++, o.getEjecutivo());

            pp.setInt(i++, o.getMes());

            pp.setInt(i++, o.getAnio());

            pp.setDouble(i++, o.getImporteseguro());

            pp.setInt(i++, o.getTalones());

            pp.setInt(i++, o.getPorc_comision());

            pp.setDouble(i++, o.getBono());

            pp.setDouble(i++, o.getDiferencia());

            pp.setDouble(i++, o.getTotalcomision());

            pp.setInt(i++, o.getTp_dc());

            pp.setInt(i++, o.getTipopago());

            pp.setString(i++, o.getIdoficina());

            pp.setInt(i++, o.getEstatus());

            // A null date is bound as SQL NULL; otherwise it is rebuilt as java.sql.Date from its
            // milliseconds. The time column below works the same way.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);

            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

            pp.setInt(i++, o.getIdpersonal());

            // lastQuery is set before execution so that, on failure, the log shows the exact
            // statement attempted.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Comisionejecutivocliente obj) {
        lastQuery="";
        // Loads the stored row first. If no row matches the keys, or the lookup fails, nothing is
        // written and -1 is returned. This lookup also overwrites lastQuery.
        Comisionejecutivocliente original = find(obj);


        if(original!=null){
            // Only the non-key fields of obj are written; its keys pick the row.
            Comisionejecutivocliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;

                pp.setDouble(i++, o.getImporteseguro());

                pp.setInt(i++, o.getTalones());

                pp.setInt(i++, o.getPorc_comision());

                pp.setDouble(i++, o.getBono());

                pp.setDouble(i++, o.getDiferencia());

                pp.setDouble(i++, o.getTotalcomision());

                pp.setInt(i++, o.getTp_dc());

                pp.setInt(i++, o.getTipopago());

                pp.setString(i++, o.getIdoficina());

                pp.setInt(i++, o.getEstatus());

                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);

                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

                pp.setInt(i++, o.getIdpersonal());

                pp.setInt(i++, o.getIdcliente());

                pp.setString(i++, o.getIdoficina_cliente());

                pp.setInt(i++, o.getEjecutivo());

                pp.setInt(i++, o.getMes());

                pp.setInt(i++, o.getAnio());

                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so this runs
                // whenever no exception occurred, even when zero rows matched. lastQuery then
                // becomes the short form listing only the changed columns, or an empty string if
                // nothing differed.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Comisionejecutivocliente o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdcliente());

            pp.setString(i++, o.getIdoficina_cliente());

            pp.setInt(i++, o.getEjecutivo());

            pp.setInt(i++, o.getMes());

            pp.setInt(i++, o.getAnio());

            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Comisionejecutivocliente find(Comisionejecutivocliente o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdcliente());

            pp.setString(i++, o.getIdoficina_cliente());

            pp.setInt(i++, o.getEjecutivo());

            pp.setInt(i++, o.getMes());

            pp.setInt(i++, o.getAnio());

            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // Any further rows are ignored.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // WHERE is added only when there are values to bind. Otherwise the criteria
                    // text is appended directly, so it must carry its own leading space or
                    // keyword.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery=jb.toString()+cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery=jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator is passed for every row, so the mapping walks the joins
                    // from the first one each time.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Comisionejecutivocliente> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Comisionejecutivocliente o = null;
        List<Comisionejecutivocliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery=FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Comisionejecutivocliente> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery=query+cb.getPreparedCriteria();
                    }
                } else {                                    
                    lastQuery=query;
                }
                // With no row, rows keeps its initial 0.
                rs = ps.executeQuery();
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, 
                                "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Comisionejecutivocliente getEntityFromRS(ResultSet rs) throws SQLException {
        Comisionejecutivocliente o = null;
        if (rs != null) {
            o = new Comisionejecutivocliente();

            o.setIdcliente(rs.getInt("idcliente"));

            o.setIdoficina_cliente(rs.getString("idoficina_cliente"));

            o.setEjecutivo(rs.getInt("ejecutivo"));

            o.setMes(rs.getInt("mes"));

            o.setAnio(rs.getInt("anio"));

            o.setImporteseguro(rs.getDouble("importeseguro"));

            o.setTalones(rs.getInt("talones"));

            o.setPorc_comision(rs.getInt("porc_comision"));

            o.setBono(rs.getDouble("bono"));

            o.setDiferencia(rs.getDouble("diferencia"));

            o.setTotalcomision(rs.getDouble("totalcomision"));

            o.setTp_dc(rs.getInt("tp_dc"));

            o.setTipopago(rs.getInt("tipopago"));

            o.setIdoficina(rs.getString("idoficina"));

            o.setEstatus(rs.getInt("estatus"));

            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc= null;
        Comisionejecutivocliente o = null;
        // Without a result set or join iterator nothing is mapped and null is returned.
        if (rs != null && join!=null) {
            String alias=null;
            if(actual!=null)
                alias = actual.getAlias();
            else{
                if(join.hasNext())
                {
                    Join j = join.next();
                    alias=j.getAlias();
                }
            }
            o = new Comisionejecutivocliente();
            // index rises by one per column read, 18 here, and is passed on, but the reads
            // themselves use column labels.
            o.setIdcliente(rs.getInt(alias+".idcliente"));index++;

            o.setIdoficina_cliente(rs.getString(alias+".idoficina_cliente"));index++;

            o.setEjecutivo(rs.getInt(alias+".ejecutivo"));index++;

            o.setMes(rs.getInt(alias+".mes"));index++;

            o.setAnio(rs.getInt(alias+".anio"));index++;

            o.setImporteseguro(rs.getDouble(alias+".importeseguro"));index++;

            o.setTalones(rs.getInt(alias+".talones"));index++;

            o.setPorc_comision(rs.getInt(alias+".porc_comision"));index++;

            o.setBono(rs.getDouble(alias+".bono"));index++;

            o.setDiferencia(rs.getDouble(alias+".diferencia"));index++;

            o.setTotalcomision(rs.getDouble(alias+".totalcomision"));index++;

            o.setTp_dc(rs.getInt(alias+".tp_dc"));index++;

            o.setTipopago(rs.getInt(alias+".tipopago"));index++;

            o.setIdoficina(rs.getString(alias+".idoficina"));index++;

            o.setEstatus(rs.getInt(alias+".estatus"));index++;

            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;

            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;

            //ya se obtuvo el elemento actual, ahora se debe de obtener los hijos si es que existen
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao()!=null){
                    // The DAO class named by the join is created through the shared Guice
                    // injector. A join without a DAO class stops the mapping with a
                    // RuntimeException.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc=dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // The last join in the chain creates the map, and entries are added as the calls
                // return, so the deepest join's entity is added first.
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds, only for lastQuery, an UPDATE statement that names just the columns whose values
     * differ, taking new values from after and key values from after. For example, if only bono
     * changed from 10.0 to 12.5, the result sets bono to 12.5 WHERE the five keys match, with the
     * values filled in by DBUtils. It returns an empty string when no column differs.
     */
    private String getShortUpdate(Comisionejecutivocliente before,Comisionejecutivocliente after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE talones.comisionejecutivocliente SET ";
        if(before.getIdcliente()!=after.getIdcliente()){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina_cliente().equals(after.getIdoficina_cliente())){
            temp+="idoficina_cliente = ?, ";
            lista.add(after.getIdoficina_cliente());
        }
        if(before.getEjecutivo()!=after.getEjecutivo()){
            temp+="ejecutivo = ?, ";
            lista.add(after.getEjecutivo());
        }
        if(before.getMes()!=after.getMes()){
            temp+="mes = ?, ";
            lista.add(after.getMes());
        }
        if(before.getAnio()!=after.getAnio()){
            temp+="anio = ?, ";
            lista.add(after.getAnio());
        }
        if(before.getImporteseguro()!=after.getImporteseguro()){
            temp+="importeseguro = ?, ";
            lista.add(after.getImporteseguro());
        }
        if(before.getTalones()!=after.getTalones()){
            temp+="talones = ?, ";
            lista.add(after.getTalones());
        }
        if(before.getPorc_comision()!=after.getPorc_comision()){
            temp+="porc_comision = ?, ";
            lista.add(after.getPorc_comision());
        }
        if(before.getBono()!=after.getBono()){
            temp+="bono = ?, ";
            lista.add(after.getBono());
        }
        if(before.getDiferencia()!=after.getDiferencia()){
            temp+="diferencia = ?, ";
            lista.add(after.getDiferencia());
        }
        if(before.getTotalcomision()!=after.getTotalcomision()){
            temp+="totalcomision = ?, ";
            lista.add(after.getTotalcomision());
        }
        if(before.getTp_dc()!=after.getTp_dc()){
            temp+="tp_dc = ?, ";
            lista.add(after.getTp_dc());
        }
        if(before.getTipopago()!=after.getTipopago()){
            temp+="tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Covers every null case. The first branch catches a non-null old date that differs from
        // the new one, including a new null. The second catches an old null paired with a new
        // non-null value. Two nulls count as unchanged. The time check below follows the same
        // pattern.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The text still equal to the bare prefix means no column was added.
        if(!temp.equals("UPDATE talones.comisionejecutivocliente SET ")){
            // Drops the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idcliente = ? AND idoficina_cliente = ? AND ejecutivo = ? AND mes = ? AND anio = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina_cliente());
            lista.add(after.getEjecutivo());
            lista.add(after.getMes());
            lista.add(after.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
