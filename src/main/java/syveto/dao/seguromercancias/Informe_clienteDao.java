/*
 * Provides create, read, update, delete and count access to the seguromercancias.informe_cliente
 * table, mapping each row to an Informe_cliente. Each public method opens its own connection from
 * the injected Persistencia for the configured server, runs one prepared statement and closes the
 * result set, statement and connection in a finally block. Errors are logged and turned into
 * sentinel returns such as -1 or null rather than thrown. The instance field lastQuery holds a
 * readable form of the SQL last sent, and every entry point resets it, so read it right after the
 * call of interest. getMapFromRS chains into other DAOs to build join results.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Informe_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Informe_clienteDao implements GenericDao<Informe_cliente> {
    
    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Readable SQL of the latest statement with its parameters filled in; every operation
     * overwrites it, so it is shared across calls on the same instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.informe_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.informe_cliente";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.informe_cliente WHERE idinforme_cliente = ? ";
    /**
     * The leading null leaves the key column to the database; the seven placeholders must follow
     * the table's column order, which create fills in the same order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.informe_cliente VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.informe_cliente WHERE idinforme_cliente = ? ";
    /**
     * The key column is the eighth placeholder, after the seven values, which is why edit binds
     * getIdinforme_cliente last.
     */
    private static final String UPDATE = "UPDATE seguromercancias.informe_cliente SET idbitacora_entrega = ?, nombre_cliente = ?, numero_cliente = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idinforme_cliente = ?";

    @Inject
    public Informe_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Returns the generated key of the new row, or -1 when the insert fails with an SQLException.
     */
    public long create(Informe_cliente o){
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys can report the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdbitacora_entrega());
            pp.setString(i++,o.getNombre_cliente());
            pp.setString(i++,o.getNumero_cliente());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdpersonal());
            // The java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
            // epoch milliseconds; a null field is bound as null.
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            // The readable query is stored before execution so the log call in the catch block can
            // show what failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated key row, key keeps this affected-row count
            // instead of an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) { 
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
        return key;
    }
    
	/**
	 * Updates the row whose id matches obj, returning the affected-row count, or -1 when the row
	 * does not exist or the update fails.
	 */
	public int edit(Informe_cliente obj) {
        lastQuery = "";
        int key = -1;
        // Reading the stored row first lets the method return -1 early for an unknown id and gives
        // getShortUpdate the before state; this call also resets lastQuery on its own.
        Informe_cliente original = this.find(obj);
        if(original==null) return -1;
        Informe_cliente o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdbitacora_entrega());
            pp.setString(i++,o.getNombre_cliente());
            pp.setString(i++,o.getNumero_cliente());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getIdinforme_cliente());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // After a successful update lastQuery is replaced by the diff-only UPDATE; if no
            // column changed it becomes an empty string.
            if(key>=0) this.lastQuery = getShortUpdate(original,o);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
        return key;
	}

    /**
     * Deletes by id only, so only getIdinforme_cliente of the argument is read; returns the number
     * of rows removed, 0 for an unknown id, or -1 on error.
     */
    public int remove(Informe_cliente o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdinforme_cliente());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns a fresh entity built from the row with the argument's id, or null when no row
     * matches or the query fails; the argument itself is not modified.
     */
    public Informe_cliente  find(Informe_cliente o){
        lastQuery = "";
        ResultSet rs = null; PreparedStatement ps = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdinforme_cliente());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning here still runs the finally block, so the resources are closed on the
            // not-found path too.
            if(!rs.next()) return null;
            o=getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            o=null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the criteria, and
     * returns one ModelMap per row; a null jb gives an empty list and any exception gives null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        ResultSet rs = null; PreparedStatement ps = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else {
                // " WHERE " is added only when there are bound values; otherwise the criteria text
                // is appended to the query as it stands.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        // Values are bound by position in list order, so they must match the order
                        // of the placeholders in getPreparedCriteria.
                        ps.setObject(i++, it.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else
                this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the joins, so every row is decoded from
                // the first join onward starting at column index 1.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            mm = null; list=null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant but over the plain table, returning entities; a
     * null cb selects every row, and an SQLException yields null instead of a list.
     */
    public List<Informe_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Informe_cliente o = null;
        List<Informe_cliente> list = new ArrayList();
        ResultSet rs = null; PreparedStatement ps = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
            	ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else
                this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o=getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            o = null; list=null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
     */
    public List<Informe_cliente> findAll() {
        return findBy(null);
    }

    /**
     * Runs a COUNT-style query and returns the integer in the first column of the first row: 0
     * when no row comes back, -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        ResultSet rs = null; PreparedStatement ps = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query text is extended with the criteria by the same WHERE rule that findBy
            // uses.
            if(cb==null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    Iterator it = cb.getValuesList().iterator();
                    while(it.hasNext()) 
                        ps.setObject(i++, it.next());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Counts rows of informe_cliente that match the criteria by using GET_COUNT as the base query.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database clock rather
     * than the JVM's; null on failure or an empty result.
     */
    public java.util.Date getCurrentDate() {
        ResultSet rs = null; PreparedStatement ps = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = rs.getTimestamp(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
        return o;        
    }

	/**
	 * Maps the row the cursor is currently on by unaliased column names; the caller must already
	 * have called rs.next().
	 */
	public Informe_cliente getEntityFromRS(ResultSet rs) throws SQLException{
        Informe_cliente o = null;
        if(rs!=null){
            o = new Informe_cliente();
            o.setIdinforme_cliente(rs.getInt("idinforme_cliente"));
            o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
            o.setNombre_cliente(rs.getString("nombre_cliente"));
            o.setNumero_cliente(rs.getString("numero_cliente"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }else return null;
		return o;
	}

	/**
	 * Reads one Informe_cliente from the current row using alias-qualified columns, then hands the
	 * same row to the DAO of the next join and adds this entity to the ModelMap that call returns
	 * under its alias.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Informe_cliente o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // The first call gets actual as null and takes its alias from the next join; calls
            // made during chaining pass the join they were given, which the iterator has already
            // passed.
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Informe_cliente();
            o.setIdinforme_cliente(rs.getInt(alias + ".idinforme_cliente"));
            // index moves forward once per column read, eight in all; starting from 1 it reaches
            // 9, the value passed to the next DAO.
            index++;
            o.setIdbitacora_entrega(rs.getInt(alias + ".idbitacora_entrega"));
            index++;
            o.setNombre_cliente(rs.getString(alias + ".nombre_cliente"));
            index++;
            o.setNumero_cliente(rs.getString(alias + ".numero_cliente"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The shared iterator moves forward once per level, so each DAO in the chain handles
            // the next join in order.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's DAO class is resolved through the Guice injector, so it must be
                // bindable there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias,o);
        }
		return mc;
	}

    // Builds an UPDATE statement that lists only the columns that changed between both versions.
    private String getShortUpdate(Informe_cliente before, Informe_cliente after) throws SQLException {
        // Holds the new values in the same order as the "?" placeholders appended to temp, so they
        // line up when the query text is rendered.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.informe_cliente SET ";
        // Primitive int fields are compared with != while strings use equals.
        if(before.getIdinforme_cliente()!=after.getIdinforme_cliente()){
            temp += "idinforme_cliente = ?, ";
            lista.add(after.getIdinforme_cliente());
        }
        if(before.getIdbitacora_entrega()!=after.getIdbitacora_entrega()){
            temp += "idbitacora_entrega = ?, ";
            lista.add(after.getIdbitacora_entrega());
        }
        if(!before.getNombre_cliente().equals(after.getNombre_cliente())){
            temp += "nombre_cliente = ?, ";
            lista.add(after.getNombre_cliente());
        }
        if(!before.getNumero_cliente().equals(after.getNumero_cliente())){
            temp += "numero_cliente = ?, ";
            lista.add(after.getNumero_cliente());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Date fields may be null: the first branch covers a non-null before value that differs,
        // and the else branch covers exactly one side being null; both null adds nothing.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // The text is unchanged only when no column differed, and then the method returns an empty
        // string.
        if(!temp.equals("UPDATE seguromercancias.informe_cliente SET ")){
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinforme_cliente = ?";
            // The id is appended last to match the WHERE placeholder after the SET list.
            lista.add(after.getIdinforme_cliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
