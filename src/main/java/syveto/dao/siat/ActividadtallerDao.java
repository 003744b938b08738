/*
 * Reads and writes rows of the siat.actividadtaller table, each identified by the pair idactividad
 * and idtaller, and maps them to Actividadtaller objects or, for join queries, to ModelMap
 * entries. Every method that runs SQL opens its own connection through persistencia for the
 * injected server name, binds parameters, stores the rendered SQL in lastQuery, and closes the
 * statement, result set and connection in finally. A SQLException is logged with lastQuery and
 * turned into -1 or null instead of being thrown. edit calls find before updating, and
 * getMapFromRS can hand the same result row on to other DAOs to build a multi-table result.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadtaller;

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

public class ActividadtallerDao implements GenericDao<Actividadtaller> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the binding named
     * "Server205".
     */
    protected String server;
    /**
     * Text of the most recent statement, with parameter values filled in. Each method except
     * getCurrentDate resets it, so it only ever describes the last call on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadtaller";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadtaller";
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadtaller WHERE idactividad = ? AND idtaller = ? ";
    /**
     * Positional insert: the five values must be bound in table column order, which create does as
     * idactividad, idtaller, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO siat.actividadtaller VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadtaller WHERE idactividad = ? AND idtaller = ? ";
    /**
     * The key columns appear only in WHERE, so this statement can never change a row's key.
     */
    private static final String UPDATE = "UPDATE siat.actividadtaller SET idpersonal = ?, fecha = ?, hora = ? WHERE idactividad = ? AND idtaller = ?";

    @Inject
    public ActividadtallerDao(Persistencia persistencia, @Named("Server205") String server) {
    	this.persistencia = persistencia;
    	this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate widened to long, which is 1 for this single-row
     * insert, or -1 after a logged SQLException.
     */
    @Override
    public long create(Actividadtaller o) {
    	lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdtaller());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is bound as SQL NULL; otherwise its millisecond value is rewrapped as
            // java.sql.Date, and the same is done with java.sql.Time for hora.
            pp.setDate(i++, o.getFecha()!=null? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null? new java.sql.Time(o.getHora().getTime()):null);
            // Set before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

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
     * Returns -1 without running UPDATE when find returns null, whether the row is missing or the
     * lookup failed.
     */
    @Override
    public int edit(Actividadtaller obj) {
    lastQuery="";
        // find opens and closes its own connection and resets lastQuery before this method opens a
        // second connection.
        Actividadtaller original = find(obj);
        if (original != null) {
            Actividadtaller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i =1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha()!=null? new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, o.getHora()!=null? new java.sql.Time(o.getHora().getTime()):null);
                // Bound after the three SET values because the key placeholders come last in
                // UPDATE.
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdtaller());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement that lists only the changed
                // columns, or by "" when nothing differed; for example, if only hora changed it
                // becomes an UPDATE that sets hora alone.
                if (key >= 0) {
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
        return -1;
    }

    /**
     * Returns the number of rows deleted, 0 when no row has that key, or -1 after a logged
     * SQLException.
     */
    @Override
    public int remove(Actividadtaller o) {
    	lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdtaller());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
     * Uses only the two key fields of o. The result is a new object built from the row, so the
     * caller's object is left as it was; null means no row or an error.
     */
    @Override
    public Actividadtaller find(Actividadtaller o) {
    	lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdtaller());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
	 * A null jb gives an empty list without touching the database. When the criteria have values,
	 * " WHERE " is inserted before the criteria text. Otherwise the text is appended with no
	 * separator, so any needed spacing or keyword must already be in it.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery="";
		ModelMap mm = null;        
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        	if (cb == null)
        		ps = conn.prepareStatement(jb.toString());
        	else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());       	
        	int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for(Object value:cb.getValuesList())
            			ps.setObject(i++, value);
            		lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
            	lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
            	// Each row restarts the join chain with a fresh iterator and column index 1, and
            	// this DAO maps its own columns under the first join's alias.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            	if (mm != null)
            		list.add(mm);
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
	
    /**
     * Same criteria handling as the join version, built on FIND_BY_BASE, with each row mapped by
     * getEntityFromRS.
     */
    @Override
    public List<Actividadtaller> findBy(CriteriaBuilder cb) {
    	lastQuery="";
        Actividadtaller o = null;        
        List<Actividadtaller> list = new ArrayList<Actividadtaller>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        	if (cb == null)
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());       	
        	int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for(Object value:cb.getValuesList())
            			ps.setObject(i++, value);
            		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
            	lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()) {
            	o = getEntityFromRS(rs);
            	if (o != null)
            		list.add(o);
            }
            return list;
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
     * Null criteria select every row of the table.
     */
    @Override
    public List<Actividadtaller> findAll() {
        return findBy(null);
    }

	/**
	 * query must be a base SELECT COUNT statement, with the criteria appended the same way as in
	 * findBy. Returns the first column of the first row, 0 if there is no row, or -1 after a
	 * logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null)
        		ps = conn.prepareStatement(query);
        	else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(query+cb.getPreparedCriteria());       	
        	int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for(Object value:cb.getValuesList())
            			ps.setObject(i++, value);
            		lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = query+cb.getPreparedCriteria();
            }
            else
            	lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
            	rows = rs.getInt(1);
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's and leaves lastQuery unchanged.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Actividadtaller getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadtaller o = null;
        if (rs != null) {
            o = new Actividadtaller();
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdtaller(rs.getInt("idtaller"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Actividadtaller o = null;
		// Returns null when rs or join is null, and findBy skips null maps.
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();//FIRST
				alias = j.getAlias();
			}
				
			o = new Actividadtaller();
			o.setIdactividad(rs.getInt(alias+".idactividad"));
			// index rises once per mapped column so that the next DAO in the chain receives the
			// position after this model's five columns, even though the reads here use labels.
			index++;
			o.setIdtaller(rs.getInt(alias+".idtaller"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			if (join.hasNext()) {//+1 join
				Join j = join.next();//SECOND
				if (j.getDao() == null) // Si el dao es nulo detenemos el proceso, al no haber una clase dao no se puede procesar la informacion.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());//utilizamos la clase dao para recuperar la informacion.
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else // no hay mas joins, es el fin del arbol: se crea el mapa que recibira los modelos.
				mc = new ModelMap(new HashMap<String, Object>());
			// Added after the recursive call, so the deepest join creates the map and each level
			// adds its own model while the calls return.
			mc.addModel(alias,(Object) o);
		}
		return mc;
	}
	
	/**
	 * Builds text for logging that lists only the columns whose values differ between before, the
	 * stored row, and after, the new values. When called from edit, before was loaded by after's
	 * key, so both key columns match and only idpersonal, fecha and hora can appear.
	 */
	private String getShortUpdate(Actividadtaller before, Actividadtaller after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.actividadtaller SET ";
		if (before.getIdactividad() != after.getIdactividad()) {
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if (before.getIdtaller() != after.getIdtaller()) {
			temp += "idtaller = ?, ";
			lista.add(after.getIdtaller());
		}
		if (!(before.getIdpersonal() == after.getIdpersonal())) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Handles a non-null old date that differs, including a new value of null. The else branch
		// catches null becoming non-null, and two nulls count as unchanged.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// Nothing changed when the prefix is untouched, and then "" is returned. Otherwise
		// substring drops the trailing ", " left by the last column added.
		if (!temp.equals("UPDATE siat.actividadtaller SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp = temp+" WHERE idactividad = ? AND idtaller = ?";
			// The key values go last to match the two WHERE placeholders.
			lista.add(after.getIdactividad());
			lista.add(after.getIdtaller());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
