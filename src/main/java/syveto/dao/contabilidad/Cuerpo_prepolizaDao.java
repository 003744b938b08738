/*
 * Data access for rows of contabilidad.cuerpo_prepoliza, each keyed by the pair idcuerpoprepoliza
 * and idprepoliza. Every public method opens its own connection from persistencia for the injected
 * server name and closes it in a finally block, so calls share no connection or transaction. Each
 * call first clears lastQuery and then stores the SQL text with its parameters filled in, so the
 * caller can read it after the call. edit runs find first, and getMapFromRS chains into the DAOs
 * of later joins so one result row becomes one ModelMap keyed by alias.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuerpo_prepoliza;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Cuerpo_prepolizaDao implements GenericDao<Cuerpo_prepoliza> {

    /**
     * Source of connections; connect is called with the server name on every operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server13; it chooses which database persistencia
     * connects to.
     */
    protected String server;
    /**
     * Readable SQL of the most recent operation, with parameters filled in. Every call replaces
     * it, and an exception leaves whatever text was built before the failure.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuerpo_prepoliza";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuerpo_prepoliza";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuerpo_prepoliza WHERE idcuerpoprepoliza = ? AND idprepoliza = ? ";
	/**
	 * Five positional values with no column list, so they must follow the table's column order;
	 * create binds them as idcuerpoprepoliza, idprepoliza, idcuenta, tipomovimiento, concepto.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.cuerpo_prepoliza VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.cuerpo_prepoliza WHERE idcuerpoprepoliza = ? AND idprepoliza = ? ";
	/**
	 * Only idcuenta, tipomovimiento and concepto are written; the two key columns serve only in
	 * the WHERE clause, so edit cannot move a row to another key.
	 */
	private static final String UPDATE = "UPDATE contabilidad.cuerpo_prepoliza SET "
				+ "idcuenta = ?, tipomovimiento = ?, concepto = ? "
				+ "WHERE idcuerpoprepoliza = ? AND idprepoliza = ?";

	/**
	 * Guice supplies both arguments; the server string comes from the binding named Server13.
	 */
	@Inject
    public Cuerpo_prepolizaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cuerpo_prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 in JDBC; the post-increment keeps each bind in the
            // same order as the placeholders in INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdcuerpoprepoliza());
           pp.setLong(i++, o.getIdprepoliza());
           pp.setString(i++, o.getIdcuenta());
           pp.setString(i++, o.getTipomovimiento());
           pp.setString(i++, o.getConcepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of affected rows, not a generated key, so success
            // gives 1 and a SQL error gives -1 from the catch.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned here and stays null; the close calls follow the same pattern
            // used in the other methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza completamente el registro, si se quiere actualizar parcialmente se debe primero hacer un find para obtener el objeto original
     * y al objeto original setear en los campos que se quieran actualizar y el objeto resultante mandarlo a este metodo
     * @param obj
     * @return 
     */
    @Override
    public int edit(Cuerpo_prepoliza obj) {
        lastQuery = "";
        // find opens and closes its own connection and rewrites lastQuery; only if a row with the
        // same two keys exists does the update go ahead.
        Cuerpo_prepoliza original = find(obj);
        if (original != null) {
            Cuerpo_prepoliza o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getTipomovimiento());
                pp.setString(i++, o.getConcepto());
                pp.setInt(i++, o.getIdcuerpoprepoliza());
                pp.setLong(i++, o.getIdprepoliza());
                // If the statement fails, this full UPDATE text is what gets logged and stays in
                // lastQuery.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter UPDATE that lists only the columns
                // that differ from the stored row, or by an empty string if none differ.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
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
        //el registro original no existe, por lo cual no habra update
        return -1;
    }

    @Override
    public int remove(Cuerpo_prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key values are bound; the other fields of o are ignored. The result is
            // the deleted row count, 0 when no row matches.
            pp.setInt(i++, o.getIdcuerpoprepoliza());
            pp.setLong(i++, o.getIdprepoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Cuerpo_prepoliza find(Cuerpo_prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the keys of o are read. The object is not filled in; a new instance is built
            // from the row and returned instead.
            pp.setInt(i++, o.getIdcuerpoprepoliza());
            pp.setLong(i++, o.getIdprepoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a SQL error both give null, so the caller cannot tell them apart
            // by the return value.
            if (!rs.next()) {
                return null;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SELECT comes from jb.toString(). With values, the prepared criteria follow "
            // WHERE "; with a null or empty values list, the criteria text is appended as it
            // stands.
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
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria().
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
                // A fresh iterator over the join list is used for each row, so every row starts
                // again at the first join; actual is null so the first join's alias is taken.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Cuerpo_prepoliza> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_prepoliza o = null;
        List<Cuerpo_prepoliza> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria handling as the join version, but over SELECT * of this table alone,
            // with each row mapped by getEntityFromRS.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuerpo_prepoliza> findAll() {
        // A null criteria selects every row with FIND_BY_BASE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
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
        // Uses the table-wide COUNT(*) as the base, so the criteria narrow that count.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria, getCount(cb) runs GET_COUNT unchanged and counts all rows.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the clock of the database server rather than the JVM; lastQuery is not touched
            // here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp is a subclass of java.util.Date, so it is returned as is.
            Date o = rs.getTimestamp(1);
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
    public Cuerpo_prepoliza getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_prepoliza o = null;
        // Reads by plain column name, so rs must come from a query on this table without aliases,
        // such as FIND_BY_ID or FIND_BY_BASE.
        if (rs != null) {
            o = new Cuerpo_prepoliza();
            o.setIdcuerpoprepoliza(rs.getInt("idcuerpoprepoliza"));
            o.setIdprepoliza(rs.getLong("idprepoliza"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setTipomovimiento(rs.getString("tipomovimiento"));
            o.setConcepto(rs.getString("concepto"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpo_prepoliza o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO has already taken this join from the iterator;
            // only the first call, with actual null, takes the join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpo_prepoliza();
            o.setIdcuerpoprepoliza(rs.getInt(alias + ".idcuerpoprepoliza"));
            // index moves past this table's five columns, so 1 becomes 6 when passed to the next
            // DAO; columns are read by alias label, so index only counts positions.
            index++;
            o.setIdprepoliza(rs.getLong(alias + ".idprepoliza"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setTipomovimiento(rs.getString(alias + ".tipomovimiento"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            // Example with joins cp then c: this call takes cp and reads cp.idcuerpoprepoliza and
            // the rest, then takes c and calls its DAO with index 6; that DAO sees no further
            // join, creates the map and adds its model under c, and on return this method adds its
            // own model under cp.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class of the join is looked up in the Guice injector, so it must be
                // bound there for the chain to go on.
                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the readable UPDATE kept in lastQuery after edit: only fields whose values differ
     * between the stored row and the new object become SET items, and all five fields are
     * compared.
     */
    private String getShortUpdate(Cuerpo_prepoliza before, Cuerpo_prepoliza after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.cuerpo_prepoliza SET ";
		// Keys are compared with != on primitives; the text fields below use equals, so they must
		// not be null in before.
		if(before.getIdcuerpoprepoliza() != after.getIdcuerpoprepoliza()){
			temp += "idcuerpoprepoliza = ?, ";
			lista.add(after.getIdcuerpoprepoliza());
		}
		if( before.getIdprepoliza() != after.getIdprepoliza()){
			temp += "idprepoliza = ?, ";
			lista.add(after.getIdprepoliza());
		}
		// Example: only concepto changes from A to B, so temp becomes "UPDATE
		// contabilidad.cuerpo_prepoliza SET concepto = ?, " and lista holds [B].
		if(!before.getIdcuenta().equals(after.getIdcuenta())){
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		if(!before.getTipomovimiento().equals(after.getTipomovimiento())){
			temp += "tipomovimiento = ?, ";
			lista.add(after.getTipomovimiento());
		}
		if(!before.getConcepto().equals(after.getConcepto())){
			temp += "concepto = ?, ";
			lista.add(after.getConcepto());
		}
		// Text still equal to the prefix means no field changed, and the method returns an empty
		// string.
		if(! temp.equals("UPDATE contabilidad.cuerpo_prepoliza SET ")){
			// Drops the last two characters, the ", " after the final SET item, before adding the
			// WHERE clause with the two keys taken from after.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idcuerpoprepoliza = ? AND idprepoliza = ?";
			lista.add(after.getIdcuerpoprepoliza());
			lista.add(after.getIdprepoliza());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
}
