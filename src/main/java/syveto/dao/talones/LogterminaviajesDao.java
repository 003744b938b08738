/*
 * Reads and writes rows of the talones.logterminaviajes table over plain JDBC, using connections
 * that Persistencia opens for the injected server name. create, edit, remove, find, both findBy
 * overloads, getCount(cb, query) and getCurrentDate each open a connection, bind values in column
 * order and close everything in their finally block. They report failure by returning -1 or null
 * after logging. Most of them store a readable copy of the SQL in lastQuery, which edit swaps for
 * a changed-columns-only UPDATE. The JoinBuilder variant of findBy maps each row by handing it
 * along a chain of getMapFromRS calls, one per join, across other DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Logterminaviajes;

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
import java.util.Objects;
import java.util.logging.Level;

public class LogterminaviajesDao implements GenericDao<Logterminaviajes> {
    
    /**
     * Supplies a new connection on every call; this class never keeps a connection between method
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key bound by Guice under the name "Server23" and passed to persistencia.connect on
     * every call.
     */
    protected String server;
    /**
     * SQL text with its parameter values filled in, kept for logging and for callers through
     * getLastQuery. It is instance state shared by every call on this object, so the value
     * reflects whichever method wrote it last.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.logterminaviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.logterminaviajes";
    private static final String FIND_BY_ID = "SELECT * FROM talones.logterminaviajes WHERE idviaje = ? AND idoficina = ? ";
    /**
     * The ten positional values must follow the table's column order, since no column list is
     * given; create binds them in that order.
     */
    private static final String INSERT = "INSERT INTO talones.logterminaviajes VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE ="DELETE FROM talones.logterminaviajes WHERE idviaje = ? AND idoficina = ? ";
    /**
     * Eight data columns come first and the two key columns last; edit binds its values in exactly
     * this order.
     */
    private static final String UPDATE ="UPDATE talones.logterminaviajes SET idoficinasolicita = ?, tipoincidencia = ?, tipoimporte = ?, importe = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idviaje = ? AND idoficina = ?";

    @Inject
    public LogterminaviajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Logterminaviajes o) {
        // Cleared first so that a failure before the statement is rendered does not log the text
        // of an earlier call.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
				// The statement is bound by position, starting at 1: idviaje, idoficina, then the
				// eight data columns.
				ps = conn.prepareStatement(INSERT);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getIdoficinasolicita());
				pp.setInt(i++, o.getTipoincidencia());
				pp.setInt(i++, o.getTipoimporte());
				pp.setDouble(i++, o.getImporte());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				// The java.util.Date is turned into a java.sql.Date through its millisecond value,
				// and a null date is bound as SQL NULL; the time on the next line works the same
				// way.
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				// lastQuery is set before the statement runs so that the log entry on failure
				// shows the exact INSERT that was tried.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
				// The value returned is the insert's row count from executeUpdate, normally 1, and
				// not a generated key. On SQLException the method returns -1 instead.
				long key = ps.executeUpdate();
				return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Logterminaviajes obj) {
        this.lastQuery = "";
        // The stored row is loaded first by its key pair. If it is missing, or the lookup fails,
        // the method returns -1 without sending the UPDATE. The loaded row is later compared with
        // obj to build the short UPDATE text.
        Logterminaviajes original = find(obj);
        if (original != null) {
            Logterminaviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
    				ps = conn.prepareStatement(UPDATE);
    				PreparedParams pp = new PreparedParams(ps);
    				int i = 1;
    				pp.setString(i++, o.getIdoficinasolicita());
    				pp.setInt(i++, o.getTipoincidencia());
    				pp.setInt(i++, o.getTipoimporte());
    				pp.setDouble(i++, o.getImporte());
    				pp.setString(i++, o.getObservaciones());
    				pp.setInt(i++, o.getIdpersonal());
    				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
    				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
    				// The key values go last to match the WHERE clause of UPDATE, so the key
    				// columns themselves are never changed by this statement.
    				pp.setLong(i++, o.getIdviaje());
    				pp.setString(i++, o.getIdoficina());
    				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
    				int key = ps.executeUpdate();
    				// A successful executeUpdate returns a row count of zero or more, so after any
    				// completed update lastQuery is replaced by the changed-columns text. That
    				// text is "" when obj matches the stored row.
    				if (key >= 0) {
    				    lastQuery = getShortUpdate(original, o);
                                }
          			// Returns the number of rows updated, which can be 0 if the row vanished after
          			// find. The result is -1 only when the row was not found or an SQLException
          			// was thrown.
          			return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Logterminaviajes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
				ps =conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        // Returns the number of rows deleted, so 0 means no row had that idviaje and idoficina,
        // and -1 means an SQLException was thrown.
        int key = ps.executeUpdate();
        return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Logterminaviajes find(Logterminaviajes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
			ps =conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. A missing row and a SQL failure both give null,
            // so callers cannot tell them apart.
            if (!rs.next()) {
                return null;
            }else{
                // The result is a new object built from the row, not the argument that was passed
                // in.
                o = getEntityFromRS(rs);
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // connecting.
        if (jb == null) {
		    return new ArrayList<ModelMap>();
        } else {
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                if (cb == null) {
                    // The JoinBuilder's toString() is the complete SELECT, and any criteria are
                    // appended after it.
                    ps =conn.prepareStatement(jb.toString());
                } else {
                    // " WHERE " is added only when there are values to bind. Otherwise the
                    // criteria text is appended as it stands and must carry its own leading
                    // separator.
                    if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                        //condicion con parametros
                        ps =conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
                    } else {
                        //condicion sin parametros
                        ps =conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null ) {
                        // Values are bound in list order from index 1, so their order must match
                        // the ? marks in getPreparedCriteria().
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString()+cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list and a column index of 1,
                    // so mapping starts again at the first join for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
    }

    @Override
    public List<Logterminaviajes> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Logterminaviajes o = null;
        List<Logterminaviajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps =conn.prepareStatement(FIND_BY_BASE);
            } else {
            	// This follows the same rule as the join variant: WHERE is added only when values
            	// are bound, otherwise the criteria text is appended raw.
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            		//condicion con parametros
            		ps =conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
            	} else {
            		//condicion sin parametros
            		ps =conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
            	}
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // A query with no matches gives an empty list, while an SQLException gives null.
            return list;
        } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    @Override
    public List<Logterminaviajes> findAll() {
        // A null criteria skips the WHERE clause entirely, so every row of the table is loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps =conn.prepareStatement(query);
            } else {
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						//condicion con parametros
						ps =conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
					} else {
						//condicion sin parametros
						ps =conn.prepareStatement(query+ cb.getPreparedCriteria());
					}
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            // Stays 0 if the query returns no row; an SQLException returns -1.
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, for example "SELECT COUNT(*) FROM talones.logterminaviajes WHERE
        // ..." when the criteria carry values.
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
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
    public Logterminaviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Logterminaviajes o = null;
        if (rs != null){
		    o = new Logterminaviajes();
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdoficinasolicita(rs.getString("idoficinasolicita"));
			o.setTipoincidencia(rs.getInt("tipoincidencia"));
			o.setTipoimporte(rs.getInt("tipoimporte"));
			o.setImporte(rs.getDouble("importe"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
	        return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Logterminaviajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual!=null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
			o = new Logterminaviajes();
			// Columns are read by "alias.column" label, so the joined SELECT must expose them
			// under those names.
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdoficinasolicita(rs.getString(alias+".idoficinasolicita"));
			index++;
			o.setTipoincidencia(rs.getInt(alias+".tipoincidencia"));
			index++;
			o.setTipoimporte(rs.getInt(alias+".tipoimporte"));
			index++;
			o.setImporte(rs.getDouble(alias+".importe"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			// index is moved forward once per column, ten times in all, and handed to the next
			// DAO; it is not used for reading here. A call made with 1 passes on 11.
			index++;

            // the next join's dao continues reading the same row
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created from the class held by the join through the Guice
                // injector and reads the same row using that join's alias. The iterator is shared,
                // so each level consumes exactly one join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map. While the recursion unwinds,
                // each level adds its own object under its alias, so the map ends up with one
                // model per join.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that lists only the columns whose values differ between the
     * stored row and the edited one. edit uses it only for lastQuery; this class never runs it.
     * before must have a non-null idoficina, because equals is called on it.
     */
    private String getShortUpdate(Logterminaviajes before, Logterminaviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.logterminaviajes SET ";
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Objects.equals treats two nulls as equal, so a null-to-null change adds nothing.
        if (!Objects.equals(before.getIdoficinasolicita(), after.getIdoficinasolicita())) {
            temp += "idoficinasolicita = ?, ";
            lista.add(after.getIdoficinasolicita());
        }
        if (before.getTipoincidencia() != after.getTipoincidencia()) {
            temp += "tipoincidencia = ?, ";
            lista.add(after.getTipoincidencia());
        }
        if (before.getTipoimporte() != after.getTipoimporte()) {
            temp += "tipoimporte = ?, ";
            lista.add(after.getTipoimporte());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A date change is caught in either direction. The first branch handles a non-null before
        // that differs, including a null after. The else-if handles a null before with a non-null
        // after. When both are null nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // The text is unchanged only when no column differed, and then the result is "".
        if (!temp.equals("UPDATE talones.logterminaviajes SET ")) {
            // Removes the trailing ", " left by the last column added. For example, if only
            // importe changed, the text becomes "UPDATE talones.logterminaviajes SET importe = ?
            // WHERE idviaje = ? AND idoficina = ?" with the new importe and the two keys filled
            // in.
            temp = temp.substring(0, (temp.length() - 2));
            temp = temp+" WHERE idviaje = ? AND idoficina = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
