/*
 * Data access for the contabilidad.porcentajescamionetas table, keyed by idoficina: insert,
 * update, delete, lookup, filtered lists, counts and alias-qualified reads for multi-table joins.
 * Each public method opens its own connection to the injected server, runs one prepared statement
 * and closes statement, result set and connection in finally. Failures are logged and reported as
 * -1 or null rather than thrown. Most methods rebuild lastQuery with the SQL and its bound values,
 * so getLastQuery reflects only the latest call on this instance.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Porcentajescamionetas;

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

public class PorcentajescamionetasDao implements GenericDao<Porcentajescamionetas> {

    protected Persistencia persistencia;
    /**
     * Cleared at the start of most methods and then filled with the SQL text plus bound values,
     * used both in error logs and by callers through getLastQuery.
     */
    protected  String lastQuery = "";
    /**
     * Connection name handed to persistencia.connect on every call; it comes from the binding
     * named Server13.
     */
    protected String server;
    
    
    private  static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.porcentajescamionetas";
    private  static final String FIND_BY_BASE = "SELECT * FROM contabilidad.porcentajescamionetas";
    private  static final String FIND_BY_ID = "SELECT * FROM contabilidad.porcentajescamionetas "
                                            +   "WHERE idoficina = ? ";
    /**
     * Positional insert with no column list, so the six values must follow the table's column
     * order: porcentajecamioneta, porcentajemaniobras, idoficina, idpersonal, fechamod, horamod.
     */
    private  static final String INSERT = "INSERT INTO contabilidad.porcentajescamionetas VALUES (?,?,?,?,?,?)";
    private  static final String DELETE = "DELETE FROM contabilidad.porcentajescamionetas "
                                            + "WHERE idoficina = ? ";
    /**
     * The key idoficina is bound last, after the five SET values.
     */
    private  static final String UPDATE = "UPDATE contabilidad.porcentajescamionetas SET porcentajecamioneta = ?, porcentajemaniobras = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

    @Inject
    public PorcentajescamionetasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
	public long create(Porcentajescamionetas obj){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Porcentajescamionetas o = obj;
		long key = -1;
		Connection conn = this.persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
			pp.setDouble(i++,o.getPorcentajecamioneta());
			pp.setDouble(i++,o.getPorcentajemaniobras());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getIdpersonal());
			// A null fechamod or horamod is bound as SQL NULL; otherwise the java.util value is
			// converted to java.sql.Date or Time through its millisecond value.
			pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			// Built before execution, so the log written in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

    @Override
    public int edit(Porcentajescamionetas obj) {
        lastQuery = "";
        // Loads the stored row first; it is the baseline for the short change log built after the
        // update and also the existence check.
        Porcentajescamionetas original = find(obj);
        if(original != null){
            Porcentajescamionetas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = this.persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i=1;
                pp.setDouble(i++,o.getPorcentajecamioneta());
				pp.setDouble(i++,o.getPorcentajemaniobras());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);

                pp.setString(i++,o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so a successful update always
                // replaces lastQuery with the changed-columns form, which is the empty string when
                // nothing differed.
                if(key >=0){
                    lastQuery = getShortUpdate(original, o);
                }
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Porcentajescamionetas obj){
        lastQuery = "";
        Porcentajescamionetas o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
			pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Porcentajescamionetas find(Porcentajescamionetas obj){
        lastQuery = "";
        Porcentajescamionetas o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;
			pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }
            else{
                o = null;
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        }
        finally{
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder join) {
        if(join == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		try{
        	if(cb == null){
				// With no criteria the SQL comes entirely from the JoinBuilder's text.
				ps = conn.prepareStatement(join.toString());
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(join.toString() + cb.getPreparedCriteria());
			}
			else{ 
				ps = conn.prepareStatement(join.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
                        // Parameters are bound in list order, so the values must match the
                        // placeholders in getPreparedCriteria one for one.
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(join.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = join.toString() + cb.getPreparedCriteria();
				}
			}
            else{
				lastQuery = join.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
				// A fresh iterator is passed for every row, so each row walks the join list from
				// its first entry, starting at column index 1 with no current join.
				mm = getMapFromRS(rs, 1, join.getJoinList().iterator(), null);
                if(mm!=null) {
                    list.add(mm);
                }
            }
        }
        catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
        finally{
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
        }
        return list;
    }

	@Override
    public List<Porcentajescamionetas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Porcentajescamionetas o = null;
        List<Porcentajescamionetas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            else{ 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
            else{
				lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null) {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
        finally{
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
        }
        return list;
    }

	@Override
	public List<Porcentajescamionetas> findAll() {
		// A null criteria selects every row with no filter.
		return findBy(null);
	}


    @Override
    public int getCount(CriteriaBuilder cb, String base) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(base);
            }
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(base + cb.getPreparedCriteria());
            }
            else{ 
                ps = conn.prepareStatement(base + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = base + cb.getPreparedCriteria();
				}
			}
            else{
				lastQuery = base;
            }
			rs = ps.executeQuery();
			if(rs.next()){
				// Stays 0 if the query returns no row; -1 is reserved for a caught SQLException.
				rows = rs.getInt(1);
			}	
        }
        catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
        }
        finally{
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table with GET_COUNT as the base, filtered by cb when it is not
		// null.
		return getCount(cb, GET_COUNT);
	}

    @Override
    public int getCount() {
        return getCount(null);
    }


    @Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                o = rs.getTimestamp(1);
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return o;
	}


    @Override
    public Porcentajescamionetas getEntityFromRS(ResultSet rs) throws SQLException {
		Porcentajescamionetas o = null;
        if(rs != null){
            o  = new Porcentajescamionetas();
			o.setPorcentajecamioneta(rs.getDouble("porcentajecamioneta"));
			o.setPorcentajemaniobras(rs.getDouble("porcentajemaniobras"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
        }
        else {
            o = null;
        }
        return o;
    }


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Porcentajescamionetas o = null;
        if(rs != null && join !=null){
            String alias = null;
            // actual is set when a previous dao already took this entry from the iterator;
            // otherwise this dao consumes it itself.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
				alias = j.getAlias();
            }
            o  = new Porcentajescamionetas();
			o.setPorcentajecamioneta(rs.getDouble(alias+".porcentajecamioneta"));
			// index counts the columns consumed so far and is passed on to the next dao; the reads
			// here use alias-qualified names, not the index.
			index++;
			o.setPorcentajemaniobras(rs.getDouble(alias+".porcentajemaniobras"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The next dao is obtained from the Guice injector by the class the Join
                    // names, and receives the same shared iterator, so it continues where this one
                    // stopped.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
    				mc = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
     		}
            else{
             	// The iterator is exhausted, so this is the deepest level; the map created here is
             	// filled by every level on the way back.
             	mc = new ModelMap(new HashMap<String,Object>());
            }
			mc.addModel(alias, o);
        }
		return mc;
	}
	
    /**
     * Builds a readable UPDATE that lists only the columns whose value changed from before to
     * after, with values filled in by DBUtils, for use as the log text after an edit. Returns the
     * empty string when no column differs.
     */
    private String getShortUpdate(Porcentajescamionetas before, Porcentajescamionetas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.porcentajescamionetas SET ";
		if(before.getPorcentajecamioneta()!= after.getPorcentajecamioneta()){
			temp += "porcentajecamioneta = ?, ";
			lista.add(after.getPorcentajecamioneta());
		}
		if(before.getPorcentajemaniobras()!= after.getPorcentajemaniobras()){
			temp += "porcentajemaniobras = ?, ";
			lista.add(after.getPorcentajemaniobras());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal()!= after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Handles a non-null old date that differs, including a new value of null.
		if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod()== null || after.getFechamod()== null) ){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod()== null || after.getHoramod()== null) ){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// The SET prefix alone means nothing changed; otherwise the trailing comma and space are
		// cut. Example: only porcentajemaniobras changed, so the text ends with
		// "porcentajemaniobras = ?" before the WHERE is added.
		if(!temp.equals("UPDATE contabilidad.porcentajescamionetas SET ")){
			temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idoficina = ?";
            // The key is taken from the after object and is the last bound value.
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else{
			return "";

		}
	}
}
