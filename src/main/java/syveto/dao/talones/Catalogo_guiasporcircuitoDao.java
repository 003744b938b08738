/*
 * Reads and writes rows of the talones.catalogo_guiasporcircuito table, keyed by the columns
 * idruta, serie and idtipoguia. Each database method gets its own connection from persistencia for
 * the injected server name. It prepares and binds a statement, writes the SQL text with its
 * parameters filled in to lastQuery, runs it, and closes the result set, statement and connection
 * in finally. A SQLException is logged together with lastQuery and returned as -1 or null instead
 * of being thrown. edit calls find to load the stored row, and after the update it replaces
 * lastQuery with a statement that lists only the changed columns. The join variant of findBy
 * builds one ModelMap per row by calling getMapFromRS in a chain, through the DAO of each join,
 * which it gets from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_guiasporcircuito;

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

public class Catalogo_guiasporcircuitoDao implements GenericDao<Catalogo_guiasporcircuito>{

	/**
	 * Gives out a new connection on each call, and the connection is closed at the end of that
	 * same call; server picks which database to connect to.
	 */
	protected Persistencia persistencia;
        protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance only, and each operation resets
	 * it to empty at its start; because it is a field, calls running at the same time on one
	 * instance overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_guiasporcircuito";
        private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_guiasporcircuito";

	/**
	 * Key lookup with three parameters; every key-based statement binds them in the order idruta,
	 * serie, idtipoguia.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_guiasporcircuito WHERE idruta = ? AND serie = ? AND idtipoguia = ? "; 

	/**
	 * The six values are positional, so the binding order in create (idruta, serie, idtipoguia,
	 * idpersonal, fechamod, horamod) must match the order of the table's columns.
	 */
	private static final String INSERT = "INSERT INTO talones.catalogo_guiasporcircuito VALUES (?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.catalogo_guiasporcircuito WHERE idruta = ? AND serie = ? AND idtipoguia = ? "; 

	/**
	 * Only idpersonal, fechamod and horamod can be changed; the key columns are in the WHERE
	 * clause, so edit can never move a row to another key.
	 */
	private static final String UPDATE = "UPDATE talones.catalogo_guiasporcircuito SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idruta = ? AND serie = ? AND idtipoguia = ?";

	@Inject
        public Catalogo_guiasporcircuitoDao(Persistencia persistencia, @Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
        }

	public  String getLastQuery(){ return this.lastQuery; }

	@Override
	public long create(Catalogo_guiasporcircuito o){
            // The reset comes first so that a failure before the SQL text is built is logged with
            // an empty query, not with the text of an earlier call.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdtipoguia());
                pp.setInt(i++, o.getIdpersonal());
                // A java.util.Date is turned into a java.sql.Date through its epoch milliseconds;
                // a null field is passed on as null instead of being converted.
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);    
                // The SQL text is built before the statement runs, so the catch block can log the
                // exact statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(
                            INSERT, pp.getParamLIst());
                // executeUpdate returns the number of rows affected, not a generated key, so a
                // successful insert of one row returns 1 and a SQLException returns -1.
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}

	@Override
	public int edit(Catalogo_guiasporcircuito obj){
            lastQuery = "";
            // find resets lastQuery and opens and closes its own connection; when it returns null
            // (no such key, or a SQL error) edit returns -1 without running an update.
            Catalogo_guiasporcircuito original = this.find(obj);
            if(original != null){
            Catalogo_guiasporcircuito o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The bind order follows UPDATE: the three SET values first, then the three key
                // columns for the WHERE clause.
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);  
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdtipoguia());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                            UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success executeUpdate always returns 0 or more, so lastQuery is always
                // replaced by the changed-columns text, even when no row matched; if nothing
                // differs from the stored row, lastQuery ends up as "".
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            }
            // The same -1 is returned when the row does not exist and when the update fails, so a
            // caller cannot tell the two apart.
            return -1;
	}

	@Override
	public int remove(Catalogo_guiasporcircuito o){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdtipoguia());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                            DELETE, pp.getParamLIst());
                // Returns 0 when no row has the given key and -1 on a SQLException.
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
	}

	@Override
	public Catalogo_guiasporcircuito find(Catalogo_guiasporcircuito o){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdtipoguia());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // Only the first row is read; the value null means both "not found" and "query
                // failed".
                if (!rs.next()) {
                    return null;
                }
                // The parameter is reassigned to a new entity built from the row, so the caller's
                // object is left as it was.
                o = getEntityFromRS(rs);
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb){
            // A null JoinBuilder returns an empty list without opening a connection.
            if(jb == null) return new ArrayList<>();
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Three forms of SQL: with no cb the join text is used alone; with bound values
                // the criteria follow " WHERE "; otherwise the criteria text is added straight
                // after the base text, so it must bring its own spacing and keyword.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                    jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row starts a new iterator over the join list and passes a null current
                    // join, so getMapFromRS takes the first join's alias itself and starts
                    // counting columns at 1.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public List<Catalogo_guiasporcircuito> findBy(final CriteriaBuilder cb){
            lastQuery = "";
            Catalogo_guiasporcircuito o = null;
            List<Catalogo_guiasporcircuito> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if(o != null){
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // null means the query failed, while an empty list means no row matched.
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public List<Catalogo_guiasporcircuito> findAll(){
            // A null criteria object takes the cb == null branch of findBy, which returns every
            // row of the table.
            return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                                    query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                if(rs.next()){
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

        @Override
        public int getCount(CriteriaBuilder cb) {
            // Counts rows of this table that match the criteria, using GET_COUNT as the base
            // query.
            return getCount(cb, GET_COUNT);
        }
        
        @Override
        public int getCount() {
            // With null criteria GET_COUNT runs unchanged and counts every row.
            return getCount(null);
        }

	@Override
	public java.util.Date getCurrentDate(){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                    // Reads the clock of the database server, not the JVM's; lastQuery is not
                    // touched here.
                    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                    rs = ps.executeQuery();
                    if (!rs.next()) {
                       return null;
                    }
                    // The JDBC Timestamp is returned as its supertype java.util.Date, and the
                    // nanosecond part is kept on the object.
                    java.util.Date o = rs.getTimestamp(1);
                    return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public Catalogo_guiasporcircuito getEntityFromRS(ResultSet rs) throws SQLException{
            Catalogo_guiasporcircuito o = null;
            if(rs != null){
                o = new Catalogo_guiasporcircuito();
                o.setIdruta(rs.getInt("idruta"));
                o.setSerie(rs.getString("serie"));
                o.setIdtipoguia(rs.getInt("idtipoguia"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
                return o;
            }
            return null;
	}

	@Override
	public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException{
            ModelMap mc = null;
            Catalogo_guiasporcircuito o = null;
            if(rs != null && join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Catalogo_guiasporcircuito();
                o.setIdruta(rs.getInt(alias + ".idruta"));
                index++;
                o.setSerie(rs.getString(alias + ".serie"));
                index++;
                o.setIdtipoguia(rs.getInt(alias + ".idtipoguia"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    if(j.getDao() == null){
                        // Every join after the first must name a DAO class, because it is looked
                        // up through the injector; when called from findBy, this exception is
                        // caught there and findBy returns null.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<>());
                }
                // Models are added as the recursion unwinds, so the last join's model goes in
                // first and this entity's model goes in last.
                mc.addModel(alias, o);
        }
       return mc;
	}

    /**
     * Builds SQL text, without running it, that sets only the columns whose values differ, with
     * the values taken from after and the WHERE key also taken from after. In edit, before was
     * loaded with after's key, so normally only idpersonal, fechamod or horamod show up. before's
     * serie must not be null, because equals is called on it.
     */
    private String getShortUpdate(Catalogo_guiasporcircuito before, Catalogo_guiasporcircuito after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.catalogo_guiasporcircuito SET ";
        if(before.getIdruta() != after.getIdruta()){
        temp = temp + "idruta = ?, ";
        lista.add(after.getIdruta());
        }
        if(!before.getSerie().equals(after.getSerie())){
        temp = temp + "serie = ?, ";
        lista.add(after.getSerie());
        }
        if(before.getIdtipoguia() != after.getIdtipoguia()){
        temp = temp + "idtipoguia = ?, ";
        lista.add(after.getIdtipoguia());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
        temp = temp + "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
        }
        // The first test covers a non-null before that differs, including an after that is null.
        // The else branch covers the case where only before is null, for example before null and
        // after set, which gives "fechamod = ?" with after's value. When both are null, nothing is
        // added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){ 
        temp = temp + "fechamod = ?, ";
        lista.add(after.getFechamod()); 
        } else {
            if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null handling as fechamod: a column is added when exactly one side is null, or when
        // both are set and not equal.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){ 
        temp = temp + "horamod = ?, ";
        lista.add(after.getHoramod()); 
        } else {
            if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // When no column changed, the SET clause is empty and "" is returned.
        if(!temp.equals("UPDATE talones.catalogo_guiasporcircuito SET ")){
            // Removes the trailing ", " left by the last column that was added, before the WHERE
            // clause is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idruta = ? AND serie = ? AND idtipoguia = ?";
            lista.add(after.getIdruta());
            lista.add(after.getSerie());
            lista.add(after.getIdtipoguia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
