/*
 * Reads and writes rows of the talones.maniobra_circuitos table over JDBC, copying each row to and
 * from a Maniobra_circuitos object column by column. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server name, runs one prepared
 * statement, and closes result set, statement and connection in a finally block, turning caught
 * exceptions into a log entry plus -1 or null. Those methods first reset lastQuery and then store
 * a readable copy of their SQL in it, and getLastQuery reads it back. edit loads the stored row
 * through find, runs the full update, and then replaces lastQuery with a shorter statement listing
 * only the changed columns, built by getShortUpdate. The join variant of findBy walks a
 * JoinBuilder's join list through getMapFromRS, which hands each row on to the DAO of the next
 * join so that one ModelMap collects a model per alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_circuitos;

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

/**
 * Implements GenericDao for Maniobra_circuitos; lastQuery is plain instance state, so the value
 * read through getLastQuery reflects whichever call on this instance set it most recently.
 */
public class Maniobra_circuitosDao implements GenericDao<Maniobra_circuitos>{

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it comes from the injection binding named
     * "Server23".
     */
    protected String server;
    /**
     * Readable SQL text with parameters filled in; getCurrentDate is the one SQL method that
     * leaves it untouched.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_circuitos";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_circuitos";
    private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_circuitos WHERE idmaniobra_circuitos = ? ";
    /**
     * No column list is given, so the placeholders bind by table column position; the leading null
     * lets the database assign the id, which create reads back as a generated key.
     */
    private static final String INSERT = "INSERT INTO talones.maniobra_circuitos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.maniobra_circuitos WHERE idmaniobra_circuitos = ? ";
    /**
     * Sets every column except the id, which is bound last for the WHERE clause; edit binds the
     * values in this same column order.
     */
    private static final String UPDATE = "UPDATE talones.maniobra_circuitos SET idmaniobras_especiales"
            + " = ?, folio = ?, tipo = ?, maniobra_cd = ?, idnumerocircuito = ?, cla_talon = ?, idoficina"
            + " = ?, no_guia = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?,"
            + " estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?,"
            + " idoficinaviaje = ?, total_flete = ?, noeconomico = ?, idoperador = ?,"
            + " observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, tipounidad = ?"
            + " WHERE idmaniobra_circuitos = ?";

    /**
     * Guice supplies both arguments; the named string selects which server every query of this DAO
     * uses.
     */
    @Inject
    public Maniobra_circuitosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Maniobra_circuitos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called before the try, so anything it throws reaches the caller instead of
        // becoming the -1 return.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholder index; each setter below must follow the INSERT column order, because a
            // swapped line binds values to the wrong columns without any error.
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getManiobra_cd());
            pp.setInt(i++, o.getIdnumerocircuito());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getHechapor());
            pp.setInt(i++, o.getRealizadaen());
            pp.setInt(i++, o.getMetodo_pago());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEstatus_sustitucion());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getImporte_maniobra());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setDouble(i++, o.getTotal_flete());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date values to the java.sql Date and Time types the driver
            // expects, passing null through as SQL NULL.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getTipounidad());
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is overwritten by the generated id when
            // the driver returns one; an insert that gets id 57 returns 57, and one with no key
            // row returns the count, 1.
            long key=ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            if(rs.next()){
                key=rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure value callers must check for, since generated ids are positive.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Maniobra_circuitos obj) {
        lastQuery="";
        // The current row is loaded first and later compared against obj; if no row has obj's id,
        // edit returns -1 without running the UPDATE. find also resets lastQuery.
        Maniobra_circuitos original = find(obj);
        if(original!=null){
            Maniobra_circuitos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdmaniobras_especiales());
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getManiobra_cd());
                pp.setInt(i++, o.getIdnumerocircuito());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getHechapor());
                pp.setInt(i++, o.getRealizadaen());
                pp.setInt(i++, o.getMetodo_pago());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEstatus_sustitucion());
                pp.setString(i++, o.getIdvale());
                pp.setDouble(i++, o.getImporte_maniobra());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setDouble(i++, o.getTotal_flete());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getTipounidad());
                // The id goes last because it fills the WHERE placeholder after the 25 SET values.
                pp.setLong(i++, o.getIdmaniobra_circuitos());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key=ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is always replaced by the short form; that is "" when no column
                // differs from the stored row.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Affected row count, 0 if the row disappeared between the find and the update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Maniobra_circuitos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the other fields play no part in choosing the
            // row.
            pp.setLong(i++, o.getIdmaniobra_circuitos());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            // Number of rows deleted, 0 when no row had that id.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Maniobra_circuitos find(Maniobra_circuitos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used as the lookup key.
            pp.setLong(i++, o.getIdmaniobra_circuitos());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                // A fresh object built from the row is returned; the argument itself is not filled
                // in.
                o = getEntityFromRS(rs);
            }else{
                // null here means no such row; the catch block also returns null, so callers
                // cannot tell a missing row from an SQL error.
                return null;
            }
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back before any
        // connection is opened.
        if(jb==null){return new ArrayList<>();}
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the joined SELECT as it is; criteria with bound
            // values get " WHERE " inserted first; criteria with no values are appended directly,
            // so that fragment must carry its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to the placeholders in list order, so the criteria text and its
                    // value list must agree in order and count.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator starts each row so the first join's alias is applied to this
                // table's columns, and index restarts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Maniobra_circuitos> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Maniobra_circuitos o = null;
        List<Maniobra_circuitos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way query building as the join variant, but over the plain SELECT * of
            // this table.
            if(cb==null){
                ps= conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                // The value loop also runs for an empty list, binding nothing, in which case
                // lastQuery records the WHERE form even though the executed statement appended the
                // criteria directly.
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while (rs.next()) {
                // Each row becomes a full entity through getEntityFromRS, reading columns by
                // unqualified name.
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Maniobra_circuitos> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row, while -1 marks an SQL error.
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
           if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read, which is the COUNT(*) value for
                // the default query.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching the criteria, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock rather than using the JVM time, so the value follows the
     * server's time settings.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // The Timestamp is returned as its java.util.Date supertype and keeps its
                // sub-second part.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Maniobra_circuitos getEntityFromRS(ResultSet rs) throws SQLException{
        Maniobra_circuitos o = null;
        if(rs!=null){
            o = new Maniobra_circuitos();
            o.setIdmaniobra_circuitos(rs.getLong("idmaniobra_circuitos"));
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setFolio(rs.getString("folio"));
            o.setTipo(rs.getInt("tipo"));
            o.setManiobra_cd(rs.getInt("maniobra_cd"));
            o.setIdnumerocircuito(rs.getInt("idnumerocircuito"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setHechapor(rs.getInt("hechapor"));
            o.setRealizadaen(rs.getInt("realizadaen"));
            o.setMetodo_pago(rs.getInt("metodo_pago"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
            o.setIdvale(rs.getString("idvale"));
            o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setTotal_flete(rs.getDouble("total_flete"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTipounidad(rs.getInt("tipounidad"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Maniobra_circuitos o = null;
        if (rs != null && join!=null) {
            String alias=null;
            // A non-null actual means a previous DAO in the chain already took this table's Join
            // from the iterator; otherwise this is the first table and its Join is taken here. If
            // neither applies, alias stays null and the column lookups use the prefix "null.".
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }
            o = new Maniobra_circuitos();
            // Columns are read by alias-qualified label, so the joined SELECT must expose them as
            // alias.column.
            o.setIdmaniobra_circuitos(rs.getLong(alias+".idmaniobra_circuitos"));
            index++;
            o.setIdmaniobras_especiales(rs.getLong(alias+".idmaniobras_especiales"));
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setManiobra_cd(rs.getInt(alias+".maniobra_cd"));
            index++;
            o.setIdnumerocircuito(rs.getInt(alias+".idnumerocircuito"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;
            o.setHechapor(rs.getInt(alias+".hechapor"));
            index++;
            o.setRealizadaen(rs.getInt(alias+".realizadaen"));
            index++;
            o.setMetodo_pago(rs.getInt(alias+".metodo_pago"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setEstatus_sustitucion(rs.getInt(alias+".estatus_sustitucion"));
            index++;
            o.setIdvale(rs.getString(alias+".idvale"));
            index++;
            o.setImporte_maniobra(rs.getDouble(alias+".importe_maniobra"));
            index++;
            o.setIdviaje(rs.getLong(alias+".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
            index++;
            o.setTotal_flete(rs.getDouble(alias+".total_flete"));
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            // After the 26 columns of this table, index has moved from 1 to 27, the value handed
            // to the next DAO in the chain.
            index++;

            // If another join follows, the DAO class named in that Join is created through the
            // injector and maps the same row under its alias, and its map is returned here; the
            // last table in the chain creates the empty ModelMap.
            if(join.hasNext()){
                Join j=join.next();
                if(j.getDao()!=null){
                    GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc=dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A Join without a DAO class stops the whole mapping, since nothing could read
                    // that table's columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc=new ModelMap(new HashMap());
            }
            // Models are added as the recursion unwinds, so the last joined table is stored first
            // and this table last, each under its own alias.
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited one field by field and builds an UPDATE holding only
     * the changed columns, as text for lastQuery; it is never executed. Strings are compared with
     * equals called on the stored value.
     */
    private String getShortUpdate(Maniobra_circuitos before,Maniobra_circuitos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE talones.maniobra_circuitos SET ";
        // When called from edit, before was loaded by after's id, so this branch does not fire
        // there.
        if(before.getIdmaniobra_circuitos()!=after.getIdmaniobra_circuitos()) {
            temp+="idmaniobra_circuitos = ?, ";
            lista.add(after.getIdmaniobra_circuitos());
        }
        if(before.getIdmaniobras_especiales()!=after.getIdmaniobras_especiales()) {
            temp+="idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if(!before.getFolio().equals(after.getFolio())) {
            temp+="folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getTipo()!=after.getTipo()) {
            temp+="tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getManiobra_cd()!=after.getManiobra_cd()) {
            temp+="maniobra_cd = ?, ";
            lista.add(after.getManiobra_cd());
        }
        if(before.getIdnumerocircuito()!=after.getIdnumerocircuito()) {
            temp+="idnumerocircuito = ?, ";
            lista.add(after.getIdnumerocircuito());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())) {
            temp+="no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getHechapor()!=after.getHechapor()) {
            temp+="hechapor = ?, ";
            lista.add(after.getHechapor());
        }
        if(before.getRealizadaen()!=after.getRealizadaen()) {
            temp+="realizadaen = ?, ";
            lista.add(after.getRealizadaen());
        }
        if(before.getMetodo_pago()!=after.getMetodo_pago()) {
            temp+="metodo_pago = ?, ";
            lista.add(after.getMetodo_pago());
        }
        if(before.getEstatus()!=after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getEstatus_sustitucion()!=after.getEstatus_sustitucion()) {
            temp+="estatus_sustitucion = ?, ";
            lista.add(after.getEstatus_sustitucion());
        }
        if(!before.getIdvale().equals(after.getIdvale())) {
            temp+="idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getImporte_maniobra()!=after.getImporte_maniobra()) {
            temp+="importe_maniobra = ?, ";
            lista.add(after.getImporte_maniobra());
        }
        if(before.getIdviaje()!=after.getIdviaje()) {
            temp+="idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp+="idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if(before.getTotal_flete()!=after.getTotal_flete()) {
            temp+="total_flete = ?, ";
            lista.add(after.getTotal_flete());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getIdoperador()!=after.getIdoperador()) {
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())) {
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates need two branches: the first catches a stored non-null value that differs,
        // including a change to null; the second catches a change from null to a value.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to the time column.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getTipounidad()!=after.getTipounidad()) {
            temp+="tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }

        // If any column was added, the trailing ", " is cut and the WHERE clause appended. For
        // example, tipo 1→3 and estatus 0→2 give "SET tipo = ?, estatus = ?" with values [3, 2,
        // id] filled in by DBUtils.
        if(!temp.equals("UPDATE talones.maniobra_circuitos SET ")){
            temp= temp.substring(0,temp.length()-2);
            temp+=" WHERE idmaniobra_circuitos = ?";
            lista.add(after.getIdmaniobra_circuitos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No differences gives an empty string, which edit then stores as lastQuery.
            return "";
        }
    }
}
