/*
 * Reads and writes rows of personal.valesrezagos, whose records are keyed by idvale together with
 * anio. It maps each row to a Valesrezagos or, for joined queries, into a ModelMap keyed by table
 * alias. Every public operation opens its own connection from persistencia for the injected server
 * name and closes statement, result set and connection in a finally block. Before executing, most
 * methods store the SQL with its parameters filled in as lastQuery, which goes to the logger on
 * failure and is exposed through getLastQuery. Errors are logged, not thrown: writes and counts
 * return -1, lookups return null.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Valesrezagos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Besides the injected collaborators, the only state is lastQuery, which each call that sets it
 * overwrites, so getLastQuery reflects only the latest such call on this instance.
 */
public class ValesrezagosDao implements GenericDao<Valesrezagos> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is injected from the binding named
     * Server13.
     */
    protected String server;
    /**
     * SQL of the last statement with parameter values inlined by DBUtils. It is reset to empty at
     * the start of most operations, so a failure before binding logs no query from an earlier
     * call.
     */
    protected String lastQuery = "";
    /**
     * Base statement for getCount(cb), which appends criteria to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.valesrezagos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.valesrezagos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.valesrezagos WHERE idvale = ? AND anio = ? ";
    /**
     * The statement lists no columns, so the 13 placeholders bind by the table's physical column
     * order; create sets them in that order, and adding or reordering a column means changing
     * both.
     */
    private static final String INSERT = "INSERT INTO personal.valesrezagos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.valesrezagos WHERE idvale = ? AND anio = ? ";
    /**
     * Sets the 11 non-key columns and then matches the two-part key, so edit binds idvale and anio
     * last, as parameters 12 and 13.
     */
    private static final String UPDATE = "UPDATE personal.valesrezagos SET tipovale = ?, idoficina = ?, idpersonal = ?, cuenta = ?, importe = ?, nopagos = ?, observaciones = ?, idpersonalcaptura = ?, fecha = ?, hora = ?, tipodescuento = ? WHERE idvale = ? AND anio = ?";

    @Inject
    public ValesrezagosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL recorded by the latest call; after a successful edit this is the reduced
     * statement from getShortUpdate, not the full UPDATE.
     */
    public String getLastQuery() {
		return lastQuery;
	}


    /**
     * Inserts one row and returns the row count from executeUpdate, not a generated key; returns
     * -1 after logging an SQLException.
     */
    @Override
    public long create(Valesrezagos o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdvale());
            pp.setInt(i++,o.getTipovale());
            pp.setInt(i++,o.getAnio());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getCuenta());
            pp.setDouble(i++,o.getImporte());
            pp.setInt(i++,o.getNopagos());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdpersonalcaptura());
            // Fecha and hora are converted from java.util.Date to the JDBC date and time types; a
            // null value is passed on as null to PreparedParams.
            pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++,o.getTipodescuento());
            // Recorded before executing, so the query logged in the catch block shows the values
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Updates the row matching obj's idvale and anio. It first calls find, which opens and closes
     * its own connection, so a missing row or a failed lookup returns -1 without running the
     * UPDATE; otherwise the result is the affected row count, or -1 on error.
     */
    @Override
    public int edit(Valesrezagos obj) {
    	lastQuery = "";
    	int key;
    	Valesrezagos original = this.find(obj);
    	if(original == null){
    		return -1;
    	}
        Valesrezagos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getTipovale());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getCuenta());
            pp.setDouble(i++,o.getImporte());
            pp.setInt(i++,o.getNopagos());
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getIdpersonalcaptura());
            pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++,o.getTipodescuento());
            // Key parameters come after the SET values to match the placeholder order in UPDATE.
            pp.setString(i++,o.getIdvale());
            pp.setInt(i++,o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            key = ps.executeUpdate();
            // On success lastQuery is replaced by a statement listing only the columns that differ
            // from the stored row, or by an empty string when nothing changed.
            if(key >= 0 ){
            	lastQuery = getShortUpdate(original, o);
            }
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

    /**
     * Deletes by idvale and anio only; the other fields of o are ignored. Returns 0 when no row
     * matches and -1 after a logged SQLException.
     */
    @Override
    public int remove(Valesrezagos o) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdvale());
            pp.setInt(i++,o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Loads the row whose idvale and anio match o and returns a new Valesrezagos built from it;
     * the result is null when no row matches or on SQLException, and the passed object is not
     * changed.
     */
    @Override
    public Valesrezagos find(Valesrezagos o) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdvale());
            pp.setInt(i++,o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is read.
            if (!rs.next()) {
                return null;
            }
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
    
    /**
     * Runs the join query produced by jb with optional criteria cb and returns one ModelMap per
     * result row, holding one model per join alias. A null jb yields an empty list; any exception,
     * including the RuntimeException from getMapFromRS, is logged and null is returned.
     */
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    	if (jb == null) {
    		return new ArrayList<>();
    	}
    	lastQuery = "";
    	ModelMap mm = null;
    	List<ModelMap> list = new ArrayList<>();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// WHERE is inserted only when there are values to bind; otherwise the text from
				// getPreparedCriteria is concatenated straight onto the base SQL.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values bind in list order starting at 1, so they must follow the order of
					// the ? marks in getPreparedCriteria.
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator over the join list is passed for every row, so each row walks
				// the joins from the first one, starting with index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    	return null;
    }
    

    /**
     * Returns every Valesrezagos matching cb in the order the database returns them; a null cb
     * selects the whole table. An empty list means no match, while null means a logged
     * SQLException.
     */
    @Override
    public List<Valesrezagos> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Valesrezagos o = null;
        List<Valesrezagos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null) {
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	} else {
				// Same rule as the join variant: WHERE is added only for a non-empty value list.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE
							+ cb.getPreparedCriteria());
				}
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
			}else{
				lastQuery = FIND_BY_BASE;
			}
        	rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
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
     * Delegates with null criteria, so FIND_BY_BASE runs unfiltered.
     */
    @Override
    public List<Valesrezagos> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs query, extended by cb the same way findBy extends its base, and returns the integer in
     * the first column of the first row. The result is 0 when the query returns no rows and -1
     * after a logged SQLException; getCount(cb) supplies GET_COUNT as the query.
     */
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
					for (Object value: cb.getValuesList()) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


    @Override
    public int getCount(CriteriaBuilder cb) {
    	return getCount(cb,GET_COUNT);
    }

    /**
     * Counts all rows by passing null criteria down to GET_COUNT.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the server clock, not the
     * JVM. It leaves lastQuery untouched and returns null on failure.
     */
    @Override
	public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    /**
     * Maps the current row by unqualified column name, which matches FIND_BY_BASE and FIND_BY_ID
     * results; joined results go through getMapFromRS instead. SQL NULL in an int or double column
     * reads as 0, per JDBC. The caller must already have moved rs onto a row.
     */
    @Override
    public Valesrezagos getEntityFromRS(ResultSet rs) throws SQLException {
        Valesrezagos o = null;
        if(rs != null){
            o = new Valesrezagos();
            o.setIdvale(rs.getString("idvale"));
            o.setTipovale(rs.getInt("tipovale"));
            o.setAnio(rs.getInt("anio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setCuenta(rs.getString("cuenta"));
            o.setImporte(rs.getDouble("importe"));
            o.setNopagos(rs.getInt("nopagos"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipodescuento(rs.getInt("tipodescuento"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one row's ModelMap for a chain of joins. The alias is taken from actual when a
     * previous DAO passed it, else from the next join in the iterator, and columns are read as
     * alias.column.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Valesrezagos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Valesrezagos();
			o.setIdvale(rs.getString(alias + ".idvale"));
			// index counts the 13 columns read here; it is not used for reading but handed on, so
			// a call entered with index 1 passes 14 to the next DAO.
			index++;
			o.setTipovale(rs.getInt(alias + ".tipovale"));
			index++;
			o.setAnio(rs.getInt(alias + ".anio"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setCuenta(rs.getString(alias + ".cuenta"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setNopagos(rs.getInt(alias + ".nopagos"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setTipodescuento(rs.getInt(alias + ".tipodescuento"));
			index++;
			// If more joins remain, the next join's DAO class is obtained from the injector and
			// called recursively with the same rs and iterator. The last DAO in the chain creates
			// the empty ModelMap, and each level adds its model on the way back; with joins a then
			// b, b's model goes in first, then this one under a.
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so this throws a RuntimeException,
				// which findBy(cb, jb) catches and logs.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
    
    /**
     * Builds an UPDATE naming only the columns whose value in after differs from before, with
     * values inlined, used as lastQuery after edit. Key values in the WHERE come from after.
     * Example: if only importe changed from 100.0 to 150.0, the result is "UPDATE
     * personal.valesrezagos SET importe = ? WHERE idvale = ? AND anio = ?" with 150.0, the idvale
     * and the anio filled in.
     */
    private String getShortUpdate(Valesrezagos before, Valesrezagos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE personal.valesrezagos SET ";
		if(!before.getIdvale().equals(after.getIdvale())){
			temp+= "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		if(before.getTipovale() != after.getTipovale()){
			temp+= "tipovale = ?, ";
			lista.add(after.getTipovale());
		}
		if(before.getAnio() != after.getAnio()){
			temp+= "anio = ?, ";
			lista.add(after.getAnio());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp+= "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+= "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getCuenta().equals(after.getCuenta())){
			temp+= "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if(before.getImporte() != after.getImporte()){
			temp+= "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getNopagos() != after.getNopagos()){
			temp+= "nopagos = ?, ";
			lista.add(after.getNopagos());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp+= "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonalcaptura() != after.getIdpersonalcaptura()){
			temp+= "idpersonalcaptura = ?, ";
			lista.add(after.getIdpersonalcaptura());
		}
		// A date counts as changed when before has a value unequal to after, or when exactly one
		// side is null; both null means no change. The second branch catches a null before with a
		// non-null after.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp+= "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() &&  (before.getFecha() == null || after.getFecha() == null)){
			temp+= "fecha = ?, ";
			lista.add(after.getFecha());
		}
		// Same null-aware comparison as fecha.
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp+= "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp+= "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getTipodescuento() != after.getTipodescuento()){
			temp+= "tipodescuento = ?, ";
			lista.add(after.getTipodescuento());
		}
		
		
		// If any column was added, the trailing ", " (two characters) is cut before the WHERE
		// clause; with no changes the method returns an empty string, not a statement with an
		// empty SET.
		if(!temp.equals("UPDATE personal.valesrezagos SET ")) {
			temp = temp.substring(0, temp.length() -2);
			temp+= " WHERE idvale = ? AND anio = ?";
			lista.add(after.getIdvale());
			lista.add(after.getAnio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	
}
