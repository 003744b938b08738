/*
 * Reads and writes rows of the camiones.catalogo_aseguradoras table over plain JDBC. Each method
 * that runs SQL opens its own connection from persistencia for the configured server, runs one
 * prepared statement, and closes the statement, result set and connection in a finally block.
 * getEntityFromRS turns rows into Catalogo_aseguradoras objects. getMapFromRS turns them into
 * ModelMap entries keyed by join alias, handing the same row on to the next join's DAO. SQL
 * failures are logged with the text in lastQuery, and callers get -1 or null instead of an
 * exception.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_aseguradoras;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_aseguradorasDao implements GenericDao<Catalogo_aseguradoras> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed when that operation ends.
     */
    protected Persistencia persistencia;


    /**
     * Key passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;

    /**
     * Readable copy of the last statement with its values filled in, used by the error log and
     * getLastQuery. Most methods reset it to empty before they start.
     */
    protected String lastQuery = "";

    /**
     * Base SELECT for getCount(cb); any criteria are appended after it.
     */
    private static final String GET_COUNT =         "SELECT COUNT(*) FROM camiones.catalogo_aseguradoras";
	private static final String FIND_BY_BASE =      "SELECT * FROM camiones.catalogo_aseguradoras";
	private static final String FIND_BY_ID =        "SELECT * FROM camiones.catalogo_aseguradoras WHERE idaseguradora = ? ";
    /**
     * No columns are named, so the five values bound in create are matched to the table's own
     * column order.
     */
    private static final String INSERT =            "INSERT INTO camiones.catalogo_aseguradoras VALUES (?,?,?,?,?)";
    private static final String DELETE =            "DELETE FROM camiones.catalogo_aseguradoras WHERE idaseguradora = ? ";
    /**
     * The key is bound last, as the fifth parameter, after the four updatable columns.
     */
    private static final String UPDATE =            "UPDATE camiones.catalogo_aseguradoras SET nombre = ?, estatus = ?, fechahoramod = ?, idpersonal = ? WHERE idaseguradora = ?";
	
	@Inject
    public Catalogo_aseguradorasDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
		this.server = server;
	}

    public String getLastQuery(){
        return lastQuery;
    }
	
	/**
	 * Binds all five fields, including the caller-supplied idaseguradora, and returns
	 * executeUpdate's affected-row count (1 for one inserted row), not a generated key. Returns -1
	 * after logging an SQLException.
	 */
	public long create(Catalogo_aseguradoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdaseguradora());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            // Converts the java.util.Date to a Timestamp with the same milliseconds; a null date
            // is bound as SQL NULL.
            pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is filled before execution so that a failure log shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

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

    /**
     * Loads the stored row with the same id first; if none exists it returns -1 without running
     * the UPDATE. Otherwise it returns the affected-row count, or -1 on SQLException.
     */
    public int edit(Catalogo_aseguradoras obj) {
        lastQuery = "";
        Catalogo_aseguradoras original = find(obj);
        if(original  != null){
            Catalogo_aseguradoras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdaseguradora());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by getShortUpdate's diff of original
                // against obj. If only estatus changed from 1 to 0, it names just estatus plus the
                // id; if nothing differed, it is an empty string.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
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
	
	/**
	 * Only idaseguradora of o is used. Returns the number of rows deleted, which is 0 when no row
	 * has that id, or -1 on SQLException.
	 */
	public int remove(Catalogo_aseguradoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdaseguradora());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
	
	/**
	 * Only idaseguradora of o is read. The result is a new object built from the matching row, or
	 * null when no row matches or an SQLException is logged.
	 */
	public Catalogo_aseguradoras find(Catalogo_aseguradoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaseguradora());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * jb.toString() supplies the SELECT with its joins, and a null jb yields an empty list without
	 * connecting. Criteria with values are added after " WHERE ". Criteria with a null or empty
	 * values list are appended directly with nothing in between. A null cb runs the join query
	 * unchanged.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound in list order to parameters 1..n, so they must follow the order of
            // the ? marks in getPreparedCriteria.
            if(cb!=null)
            if(cb.getValuesList()!=null)
                for (Object value: cb.getValuesList())
                    ps.setObject(i++, value);

            // Builds lastQuery only for logging. The first else pairs with the inner null check on
            // the values list, and the last else pairs with cb == null.
            if(cb!=null)
            if(cb.getValuesList()!=null)
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            else 
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list starting at index 1. The first
                // join's alias therefore names this table's columns, and any later joins are read
                // by their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            // Exception is caught here because getMapFromRS can also throw InstantiationException,
            // IllegalAccessException or the RuntimeException for a join without a DAO class. All
            // of these are logged, and null is returned.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * Builds its SQL from FIND_BY_BASE in the same three shapes as the join variant, and maps rows
	 * with getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
	 */
	public List<Catalogo_aseguradoras> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_aseguradoras o = null;
        List<Catalogo_aseguradoras> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb!=null)
            if(cb.getValuesList()!=null)
                for (Object value: cb.getValuesList())
                    ps.setObject(i++, value);

            if(cb!=null)
            if(cb.getValuesList()!=null)
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            else 
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;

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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}
	
	/**
	 * With null criteria the plain FIND_BY_BASE runs, returning every row of the table.
	 */
	public List<Catalogo_aseguradoras> findAll() {
        return findBy(null);
    }
	
	/**
	 * query is the base statement, and criteria are added as in findBy. The count is read from
	 * column 1 of the first row: 0 if no row comes back, -1 on SQLException. For example, values
	 * [1] with criteria "estatus = ?" gives the base count query plus " WHERE estatus = ?" with 1
	 * bound.
	 */
	public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb!=null)
            if(cb.getValuesList()!=null)
                for (Object value: cb.getValuesList())
                    ps.setObject(i++, value);

            if(cb!=null)
            if(cb.getValuesList()!=null)
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            else 
                lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
	
	public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
	
	public int getCount() {
        return getCount(null);
    }
	
	/**
	 * The time comes from the database server's clock, not the JVM's. The returned Date is the
	 * JDBC Timestamp itself. lastQuery is left untouched, and null is returned when no row comes
	 * back or an SQLException is logged.
	 */
	public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
	/**
	 * Reads the row the cursor is already on, so the caller must have called next() first. Columns
	 * are read by unqualified name. A NULL integer column comes back as 0 from getInt, while a
	 * NULL timestamp stays null.
	 */
	public Catalogo_aseguradoras getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_aseguradoras o = null;
        if (rs != null) {
            o = new Catalogo_aseguradoras();
            o.setIdaseguradora(rs.getInt("idaseguradora"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }
	
	/**
	 * Walks the join chain recursively, sharing one iterator. The alias comes from actual when
	 * given, otherwise from the next join, and columns are read as alias.column. index grows by
	 * five, one per column, and is passed on. When more joins remain, the next join's DAO is
	 * fetched from the injector, and its map is returned after this model is added to it. Example
	 * with joins [a, b]: this DAO reads a.*, b's DAO reads b.*, finds no more joins, creates the
	 * map and adds b, then this adds a.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_aseguradoras o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_aseguradoras();
            o.setIdaseguradora(rs.getInt(alias + ".idaseguradora"));
            index++;
                        o.setNombre(rs.getString(alias + ".nombre"));
            index++;
                        o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
                        o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
                        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                // Every join after the current one must name a DAO class, or mapping stops with
                // this RuntimeException.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds readable text for lastQuery listing only the fields whose value differs between
     * before and after, each as "col = ?, " with its new value queued. For example, nombre "A"
     * becoming "B" with everything else equal gives "SET nombre = ? WHERE idaseguradora = ?", with
     * "B" and the id filled in.
     */
    private String getShortUpdate(Catalogo_aseguradoras before, Catalogo_aseguradoras after) throws SQLException {
        ArrayList<Object>lista = new ArrayList<>();
        String temp = "UPDATE camiones.catalogo_aseguradoras SET ";
        if(before.getIdaseguradora() != after.getIdaseguradora()){
            temp += "idaseguradora = ?, ";
            lista.add(after.getIdaseguradora());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that is not equal to the new one. The
        // else-if covers an old null with a new non-null, and two nulls count as unchanged.
        if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if(before.getFechahoramod() != after.getFechahoramod()){
            if(before.getFechahoramod() == null || after.getFechahoramod() == null){
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        } if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Still equal to the bare prefix means no column differed, so "" is returned.
        if(!temp.equals("UPDATE camiones.catalogo_aseguradoras SET ")){
            // Removes the trailing ", " left by the last column before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaseguradora = ?";
            lista.add(after.getIdaseguradora());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
     }
	}
